package com.aldemex.club.utils;

import android.content.Context;

/**
 * dp and sp to pixel conversion with the device density.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 15dp at density 3 gives 45.
     */
    public static int dpTopx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int spTopx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
