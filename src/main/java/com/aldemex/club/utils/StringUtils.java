package com.aldemex.club.utils;

import android.widget.EditText;

/**
 * 描述: 字符串判空工具
 */
public class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * The text of the EditText without leading and trailing blanks.
     */
    public static String getEditString(EditText editText) {
        return editText.getText().toString().trim();
    }
}
