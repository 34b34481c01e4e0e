package com.aldemex.club.utils;

import android.os.Environment;

/**
 * External storage checks.
 */
public class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
