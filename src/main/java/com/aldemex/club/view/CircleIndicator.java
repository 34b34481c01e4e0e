/*
 * Builds one equal dot per page of a pager, then colours them so the dot at the given position is
 * white and the rest translucent grey. setViewPager reads the adapter's page count only once, so
 * it has to be called again if that count changes. select draws on whatever dots exist and can be
 * called on its own to move the lit dot.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a pager; the dot of the page shown is lit.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Makes one dot for each page the pager's adapter has now.
     */
    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // Six density-independent pixels, e.g. 18 px at density 3. Each dot also gets half that as
        // its left and right margin, so the gap between neighbouring dots is one dot wide.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // Lights the pager's current page right away, so the row is correct even before any page
        // change.
        select(pager.getCurrentItem());
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside 0 to count-1 lights no dot and leaves every dot grey.
            circle.setColor(i == position ? Color.WHITE : 0x80888888);
            getChildAt(i).setBackground(circle);
        }
    }
}
