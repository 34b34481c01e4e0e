/*
 * A dot badge whose color follows a ColorStateList. Because isStateful returns true, the host
 * forwards drawable state, and onStateChange picks the matching color. draw then paints a circle
 * that fills the height of the bounds. A color set through setColor lasts until a state change
 * resolves to a different color.
 */
package com.aldemex.club.widget.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.aldemex.club.utils.DisplayUtil;

public class RedDotDrawable extends Drawable {
    final Paint paint;
    private Context context;
    private ColorStateList mColorStateList;

    private int mColor;

    public RedDotDrawable(Context context, ColorStateList colorStateList) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        mColorStateList = colorStateList;
        // The dot uses the default color until the first state change.
        mColor = mColorStateList.getDefaultColor();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        paint.setColor(mColor);
        // The circle is centered in the bounds with a radius of half the height, so it fits square
        // bounds such as the 8dp intrinsic size.
        canvas.drawCircle(bounds.left + bounds.width() / 2, bounds.centerY(), bounds.height() / 2, paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return DisplayUtil.dpTopx(context, 8);
    }

    @Override
    public int getIntrinsicHeight() {
        return DisplayUtil.dpTopx(context, 8);
    }

    /**
     * A manual color stays until the next state change that gives a different color. It also acts
     * as the fallback when no state matches.
     */
    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // When no state matches, the current color is the fallback. The method returns true only
        // on an actual change, and the host uses that to decide whether to invalidate.
        final int color = mColorStateList.getColorForState(state, mColor);
        if (mColor != color) {
            mColor = color;
            invalidateSelf();
            return true;
        }
        return super.onStateChange(state);
    }
}
