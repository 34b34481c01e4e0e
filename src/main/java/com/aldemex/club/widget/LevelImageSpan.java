/*
 * An ImageSpan that sets the line's font metrics from its drawable's height and draws the drawable
 * centred vertically in the line, shifted right by a fixed 5dp.
 */
package com.aldemex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

import com.aldemex.club.utils.DisplayUtil;

/**
 * 与文字垂直居中显示的图片Span
 */

public class LevelImageSpan extends ImageSpan {
    /**
     * A 5dp horizontal shift applied in draw(); it is counted in the width from getSize().
     */
    private int off = 0;

    public LevelImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
        off = DisplayUtil.dpTopx(context, 5);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The line is made exactly as tall as the drawable, raised by a quarter of the font
            // height. For a 40px drawable and a 20px font, ascent becomes -25 and descent 15.
            int centerY = drHeight / 2 - fontHeight / 4;
            fm.ascent = -drHeight / 2 - fontHeight / 4;
            fm.bottom = centerY;
            fm.descent = centerY;
            fm.top = fm.ascent;
        }
        // The reported width is bounds.right plus the shift; bounds.right equals the width only when bounds start at 0.
        return rect.right + off;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable between the line's top and bottom; a 40px line with 40px bounds
        // gives an offset of top.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x + off, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
