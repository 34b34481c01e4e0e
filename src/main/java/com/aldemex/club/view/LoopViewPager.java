package com.aldemex.club.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The picture pager of the product screens. Once its CircleIndicator is set, the indicator's
 * lit dot follows the page shown.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleIndicator(final CircleIndicator indicator) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
        indicator.select(getCurrentItem());
    }
}
