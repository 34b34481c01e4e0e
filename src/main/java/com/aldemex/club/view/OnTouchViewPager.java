package com.aldemex.club.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture viewer. Zoomable pictures inside it can hand it touch events whose
 * pointer is already gone; such an event is dropped instead of crashing the screen.
 */
public class OnTouchViewPager extends ViewPager {

    public OnTouchViewPager(Context context) {
        super(context);
    }

    public OnTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
