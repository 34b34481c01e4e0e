package com.aldemex.club.utils;

import android.content.Context;
import android.os.Build;

/**
 * The processor's word size, for code that picks a native library by it.
 */
public class CPUUtil {

    private CPUUtil() {
    }

    /**
     * "64" on a device that runs 64-bit code, otherwise "32".
     */
    public static String getArchType(Context context) {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
    }
}
