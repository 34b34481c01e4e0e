package com.aldemex.club.utils;

import android.content.Context;

/**
 * 描述: 应用相关工具
 */
public class AppUtilss {

    /**
     * The screen size in pixels: {width, height}.
     */
    public static int[] getScreenDispaly(Context context) {
        return new int[]{ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)};
    }
}
