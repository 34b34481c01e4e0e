/*
 * Base ClickableSpan with an empty updateDrawState, so span text keeps its own look instead of the
 * default link color and underline; subclasses supply onClick.
 */
package com.aldemex.club.utils.awesome;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 不使用ClickableSpan默认的链接格式（下划线、链接颜色）
 */
public abstract class ClickableSpanWithoutFormat extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        /**
         * 不作任何处理 取消默认的链接格式
         */
    }
}
