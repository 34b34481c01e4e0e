package com.aldemex.club.utils;

import android.widget.Toast;

import com.aldemex.club.app.App;

/**
 * Toasts shown through the application context, so callers need no Context of their own.
 */
public class T {

    private T() {
    }

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(App.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence message, int duration) {
        Toast.makeText(App.getApp(), message, duration).show();
    }
}
