/*
 * An image view that draws a badge over its top-right corner, either a numeric pill or a plain
 * dot. The style attribute picks the badge once, in init. The display methods set the visibility
 * flag and request a redraw. onDraw places the badge from its intrinsic size on every frame.
 * Selection changes push the view's drawable state into the badge, which lets a stateful dot
 * change its color.
 */
package com.aldemex.club.widget.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.aldemex.club.R;
import com.aldemex.club.utils.DisplayUtil;

public class BadgeImageView extends AppCompatImageView {

    private static final int POINT = 1;
    private static final int NUMBER = 2;
    private Drawable badge;
    private boolean isShow = false;

    private int badgeMarginRight = 0;
    private int badgeMarginTop = 0;

    private int textColor = Color.WHITE;
    private ColorStateList backgroundColor = ColorStateList.valueOf(Color.RED);
    private int style = NUMBER;

    public BadgeImageView(Context context) {
        super(context);
        init(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The indices 0, 1 and 2 are positions in the R.styleable.BadgeImageView array, so
        // reordering that array changes which attribute each line reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView);
        textColor = ta.getColor(2, textColor);
        backgroundColor = ta.getColorStateList(0);
        style = ta.getInt(1, NUMBER);
        ta.recycle();

        // getColorStateList returns null when the attribute is not set, so the default falls back
        // to red here.
        if (backgroundColor == null) {
            backgroundColor = ColorStateList.valueOf(Color.RED);
        }

        // Any style value other than NUMBER, including POINT, gives the dot. The number badge only
        // receives the default color, so it never reacts to state.
        if (style == NUMBER) {
            badge = new NumberRedDotDrawable(context, textColor, backgroundColor.getDefaultColor());
        } else {
            badge = new RedDotDrawable(context, backgroundColor);
        }

        badgeMarginRight = DisplayUtil.dpTopx(getContext(), 4);
        badgeMarginTop = DisplayUtil.dpTopx(getContext(), 4);
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        // The view redraws only when setState reports a change. NumberRedDotDrawable does not
        // override isStateful, so in practice only the dot recolors.
        if (badge != null && badge.isStateful() && badge.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        dispatchSetSelected(selected);
    }

    /**
     * A count of zero or less hides the badge. The count still goes to the number drawable, so its
     * label and width stay in step.
     */
    public void display(int count) {
        isShow = count > 0;

        if (style == NUMBER && badge instanceof NumberRedDotDrawable) {
            ((NumberRedDotDrawable) badge).setCount(count);
        }

        invalidate();
    }

    /**
     * This shows or hides the badge without touching the count, so a number badge shows its last
     * label.
     */
    public void display(boolean isShow) {
        this.isShow = isShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge != null && isShow) {
            // Right ignores paddingRight, while top adds paddingTop. Example: width 100px at
            // density 2 gives a margin of 8px and a badge 28px wide, so right is 92 and left is
            // 64.
            int right = getWidth() - badgeMarginRight;
            int left = right - badge.getIntrinsicWidth();
            int top = getPaddingTop() + badgeMarginTop;
            int bottom = top + badge.getIntrinsicHeight();
            badge.setBounds(left, top, right, bottom);
            badge.draw(canvas);
        }
    }
}
