/*
 * Works like a ViewPager whose swipe paging is switched off by default and can be switched on with
 * setIsCanScroll. While it is off, touch events are neither intercepted nor consumed, so they
 * still reach the child pages.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NOViewPager extends ViewPager {

    private boolean isCanScroll = false;

    public NOViewPager(Context context) {
        this(context, null);
    }

    public NOViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means swipe gestures are not handled while scrolling is disabled.
        return isCanScroll ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
