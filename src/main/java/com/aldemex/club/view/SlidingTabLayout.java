/*
 * Holds a single TabStrip inside a horizontal scroll view. populate rebuilds the strip's tabs from
 * a list of titles. select marks one tab as selected and stores its index, which TabStrip.onDraw
 * then uses to draw the bar. With a pager, page changes call select and tab clicks move the pager,
 * so tabs and pages stay in step. setCustomTabView only affects tabs built after it is called,
 * since populate reads it.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of tabs with a bar under the selected one. The tabs come from a list of
 * titles (setList) or from a pager's page titles (setViewPager, then tabs and pages follow each
 * other). Each tab is a TextView, or the custom tab layout when one is set.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; every tab is added to it.
     */
    private final TabStrip strip;
    /**
     * Zero means no custom layout, so populate builds plain TextViews.
     */
    private int tabLayoutId;
    private int tabTextViewId;
    /**
     * Null when the tabs came from setList. A tab click then only selects the tab and tells the
     * listener.
     */
    private ViewPager viewPager;
    private OnItemTabClickListener onItemTabClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view, so
        // the weighted tabs share that width.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutId, int textViewId) {
        tabLayoutId = layoutId;
        tabTextViewId = textViewId;
    }

    public void setIsDividingLine(boolean dividingLine) {
        strip.dividingLine = dividingLine;
        strip.invalidate();
    }

    public void setSelectedIndicatorColors(int color) {
        strip.indicatorPaint.setColor(color);
        strip.invalidate();
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        onItemTabClickListener = listener;
    }

    public void setList(List<String> titles) {
        populate(titles);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        List<String> titles = new ArrayList<>();
        PagerAdapter adapter = pager.getAdapter();
        // A missing adapter gives an empty list, which empties the strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so the tab count always equals the page count.
            titles.add(title == null ? "" : title.toString());
        }
        populate(titles);
        // Swipes on the pager move the selection to the matching tab.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // populate has already selected tab 0; this moves the selection to the pager's current
        // page.
        select(pager.getCurrentItem());
    }

    private void populate(List<String> titles) {
        // Clears the old tabs so each call replaces the row instead of adding to it.
        strip.removeAllViews();
        for (int i = 0; titles != null && i < titles.size(); i++) {
            View tab;
            final TextView textView;
            if (tabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
                // The custom layout must contain a TextView with tabTextViewId. The title goes
                // into it, while the click listener sits on the whole tab.
                textView = (TextView) tab.findViewById(tabTextViewId);
            } else {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                // 12 dp on every side, e.g. 24 px at density 2.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                tab = textView;
            }
            textView.setText(titles.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (viewPager != null) {
                        // Moving the pager fires onPageSelected, which calls select again with the
                        // same position.
                        viewPager.setCurrentItem(position);
                    }
                    if (onItemTabClickListener != null) {
                        // The listener receives the tab's TextView, not the whole inflated tab.
                        onItemTabClickListener.onItemTab(textView, position);
                    }
                }
            });
            // Weight 1 with WRAP_CONTENT makes tabs split any spare width. When the titles are
            // wider than the view, the tabs keep their natural widths and the row scrolls.
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // For a null or empty list this stores 0, but onDraw's range check then draws no bar.
        select(0);
    }

    private void select(int position) {
        // A position outside the tab range leaves every tab unselected and draws no bar.
        strip.selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        // The bar is drawn in onDraw rather than being a child view, so it needs an explicit
        // redraw.
        strip.invalidate();
    }

    public interface OnItemTabClickListener {
        void onItemTab(TextView tv, int position);
    }

    /**
     * The row that holds the tabs and draws the bar under the selected one.
     */
    private static class TabStrip extends LinearLayout {

        /**
         * The bar is red and the dividers light grey until the setters change them.
         */
        final Paint indicatorPaint = new Paint();
        final Paint dividerPaint = new Paint();
        boolean dividingLine = true;
        int selected;

        TabStrip(Context context) {
            super(context);
            // Without this, a LinearLayout with no background skips onDraw and neither the bar nor
            // the dividers would appear.
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.RED);
            dividerPaint.setColor(Color.LTGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            // Lines go only between tabs, so n tabs get n-1. Each line is 1 dp wide at a tab's
            // right edge and covers the middle half of the height, e.g. y from 12 to 36 for a
            // height of 48.
            for (int i = 0; dividingLine && i < getChildCount() - 1; i++) {
                View tab = getChildAt(i);
                canvas.drawRect(tab.getRight(), getHeight() / 4f, tab.getRight() + density, getHeight() * 3 / 4f, dividerPaint);
            }
            if (selected >= 0 && selected < getChildCount()) {
                View tab = getChildAt(selected);
                // A bar 3 dp high along the bottom, from the selected tab's left edge to its
                // right, e.g. y from 90 to 96 at density 2 with a height of 96.
                canvas.drawRect(tab.getLeft(), getHeight() - 3 * density, tab.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
