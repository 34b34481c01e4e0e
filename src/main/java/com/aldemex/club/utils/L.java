package com.aldemex.club.utils;

import android.util.Log;

/**
 * Log shortcuts. Messages without a tag go under the app tag.
 */
public class L {

    private static final String TAG = "aldemex";

    private L() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
