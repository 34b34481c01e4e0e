/*
 * Input filter that drops a typed space. By default it does so only while the field is still
 * empty, which blocks just a leading space; when built with all set to true it drops a space
 * anywhere.
 */
package com.aldemex.club.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * ================================================
 * 输入框中禁止输入空格
 * <p>
 * ================================================
 */

public class InputFilterSpace implements InputFilter {
    // 设置为true时，输入框内不能输入 任何 空格
    private boolean all = false;

    public InputFilterSpace() {
    }

    public InputFilterSpace(boolean all) {
        this.all = all;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!all) { // 只禁止首个空格的模式
            if (dest.length() > 0) { // 输入框已存在首个字符
                return null;
            }
        }
        // Only input that is exactly one space matches; pasting "a b" is kept.
        if (" ".contentEquals(source)) { // 禁止输入空格
            return "";
        }
        return null;
    }
}
