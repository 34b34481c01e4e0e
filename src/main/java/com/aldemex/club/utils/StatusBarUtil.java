/*
 * Paints an activity's status bar a solid colour, optionally darkened toward black, on Android 5.0
 * and later; older versions are left untouched.
 */
package com.aldemex.club.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * statusBarAlpha 0 gives the colour as it is, 255 gives black; values between darken it.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be off and system bar backgrounds drawn by the window, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // keep is the share of each channel left. For example, alpha 102 keeps 0.6, so red 200
        // becomes 120. Alpha above 255 is clamped and gives black.
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        // The result is always opaque; the input colour's own alpha is dropped.
        return Color.argb(255, red, green, blue);
    }
}
