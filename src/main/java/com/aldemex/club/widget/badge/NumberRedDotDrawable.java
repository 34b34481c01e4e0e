/*
 * Draws a count badge as a rounded rectangle in the background color with the label centered on
 * it. setCount sets the label and the width bucket. The host then reads getIntrinsicWidth and
 * calls setBounds, which fires onBoundsChange to compute the text baseline that draw uses. Because
 * of this, setCount must come before bounds are set, or the width and the text will not match.
 */
package com.aldemex.club.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.aldemex.club.utils.DisplayUtil;

public class NumberRedDotDrawable extends Drawable {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    private int count;
    private String text;

    private Paint backgroundPaint;
    private Context context;
    /**
     * This is the y position of the text, recomputed only when the bounds change.
     */
    private float baseline;

    public NumberRedDotDrawable(Context context, int textColor, int background) {
        this.context = context;
        count = 0;
        text = "";

        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(DisplayUtil.spTopx(context, 12));
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(background);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds);
        // A corner radius of half the height gives round ends. At the 14dp width, width equals
        // height, so the shape is a circle. The radius uses integer division.
        canvas.drawRoundRect(rect, bounds.height() / 2, bounds.height() / 2, backgroundPaint);
        canvas.drawText(text, 0, text.length(), bounds.centerX(), baseline, textPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This centers the box between ascent and descent on centerY. Example: ascent -22, descent
        // 6 and centerY 14 give 14 - 6 + 14 = 22, so the text spans 0 to 28 around the center at
        // 14.
        baseline = bounds.centerY() - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;
    }

    @Override
    public void setAlpha(int i) {
        // Only the text alpha changes; the background keeps full opacity.
        textPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Counts of 1 to 9, and counts of zero or less, give 14dp. Counts of 10 to 99 give 20dp.
        // Counts of 100 or more give 30dp, which fits the "99+" label.
        if (count > 9 && count < 100) {
            return dp2px(context, 20);
        } else if (count > 99) {
            return dp2px(context, 30);
        }
        return dp2px(context, 14);
    }

    @Override
    public int getIntrinsicHeight() {
        return dp2px(context, 14);
    }

    public void setCount(int count) {
        this.count = count;

        if (count > 99) {
            text = "99+";
        } else if (count <= 0) {
            text = "0";
        } else {
            text = String.valueOf(count);
        }
    }

    /**
     * This rounds to the nearest pixel. Example: 14dp at a density of 2.625 is 36.75, plus 0.5
     * gives 37.
     */
    public int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

}
