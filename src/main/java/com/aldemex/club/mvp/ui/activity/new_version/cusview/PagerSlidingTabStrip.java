/*
 * Keeps one TextView per adapter page in a horizontal LinearLayout inside the scroll view, and
 * tracks the selected page in currentPosition. setViewPager registers a page listener and builds
 * the tabs through notifyDataSetChanged. After that, each page change updates currentPosition,
 * restyles every tab, scrolls the selected tab toward the centre and redraws. Every text-related
 * setter calls updateTabStyles. The line colours and sizes are read only in onDraw, so their
 * setters just invalidate. The tabs themselves change only when notifyDataSetChanged runs again.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager (its page titles). Tapping a tab selects
 * its page; the selected tab is drawn in the selected colour, enlarged by the zoom factor when
 * fading is on, with an indicator line under it, an underline along the bottom and dividers
 * between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tabs, in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;

    private boolean shouldExpand;
    private int dividerColor = 0x1A000000;
    private int dividerPadding;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int textSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private boolean fadeEnabled;
    private float zoomMax;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets expanded tabs stretch to the strip's width. setWillNotDraw(false) is
        // needed because a ViewGroup otherwise skips onDraw, where all the lines are drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default sizes converted from dp. For example, at density 2 the underline is 4px, the
        // indicator 6px, the divider padding 24px and the tab padding 48px.
        underlineHeight = dp(2);
        indicatorHeight = dp(3);
        dividerPadding = dp(12);
        tabPadding = dp(24);
    }

    /**
     * Builds the tabs from the pager's adapter; call it after the adapter is set.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Without an adapter there are no page titles to build the tabs from, so the call fails at
        // once.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the tab's centre lines up with the strip's centre. For example, a
                    // tab at left 400 with width 200 in a 600-wide strip gives 400 - 300 + 100 =
                    // 200.
                    smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
                invalidate();
            }
        });
        // Reads the pager's current page, so a pager that was already moved before this call gets
        // the right tab highlighted.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so repeated calls do not duplicate them. A null title
        // becomes an empty tab.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // position is a final copy of i, so each tab's click selects its own page.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand, each tab gets weight 1 and zero width, so the tabs share the
            // width equally. Otherwise each tab is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            boolean selected = i == currentPosition;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // Every tab that is not selected is reset to scale 1, so only the current tab stays
            // enlarged.
            float scale = selected && fadeEnabled ? 1f + zoomMax : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // With no tabs there is no current tab to draw the indicator under.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the container's full width, which can be wider than the visible
        // strip when the tabs scroll. It is drawn first so the indicator paints over it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // Clamped so that a currentPosition past the last tab, for example after the adapter
        // shrank, still picks a tab.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        paint.setColor(indicatorColor);
        canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        paint.setColor(dividerColor);
        // Draws count - 1 dividers, one at the right edge of each tab except the last, inset from
        // the top and bottom by dividerPadding.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Space in pixels between a divider and the top and bottom edges.
     */
    public void setDividerPaddingTopBottom(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * How much larger the selected tab is drawn, e.g. 0.2f for 120%.
     */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    /**
     * Left and right padding of each tab in pixels.
     */
    public void setTabPaddingLeftRight(int tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }
}
