/*
 * Wraps an inner ViewPager and a row of dots at the bottom in a RelativeLayout. The adapter's
 * DataSetObserver keeps the number of dots equal to the page count, and the pager's page listener
 * keeps the lit dot on the current page. Auto-scroll is one posted Runnable that reposts itself.
 * startScroll, pauseScroll, touches and window attach and detach add or remove it, and the
 * scrolling flag remembers whether it should be running.
 */
package com.aldemex.club.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Pager for a BannerAdapter with a row of page dots at the bottom. startScroll moves to the next
 * page every few seconds, from the last page back to the first; a finger on the banner holds it.
 * Without an exact height the banner is 2/5 of its width tall.
 */
public class BannerView extends RelativeLayout {

    /**
     * Milliseconds between automatic moves.
     */
    private static final long SCROLL_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private BannerAdapter<?> adapter;
    /**
     * Whether auto-scroll was requested. It survives detaching, so attaching again resumes the
     * scroll.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Wraps with modulo: on the last of 4 pages, (3 + 1) % 4 = 0 animates back to the
                // first. With 0 or 1 pages nothing moves.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposts even when nothing moved, so the loop keeps going until a removeCallbacks
            // stops it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change in page count rebuilds the dots.
            updateIndicators();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the inner pager take part in saving and restoring view state.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        // Keeps the dots 8 dp above the bottom edge.
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots follow the page whether it was changed by a finger, by code or by the
                // timer.
                selectIndicator(position);
            }
        });
    }

    /**
     * Shows the adapter's pages from the first one.
     */
    public BannerView setAdapter(BannerAdapter<?> adapter) {
        if (this.adapter != null) {
            // Detaches the observer from the old adapter so its changes no longer rebuild these
            // dots.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        viewPager.setAdapter(adapter);
        // Runs after the pager has its adapter, so getCurrentItem refers to the new pages.
        updateIndicators();
        return this;
    }

    /**
     * Replaces the adapter's pages with these items and goes back to the first.
     */
    @SuppressWarnings("unchecked")
    public <E> BannerView setSource(List<E> source) {
        // Does nothing without an adapter. The items must be of the adapter's element type, since
        // the cast is unchecked.
        if (adapter != null) {
            ((BannerAdapter<E>) adapter).setData(source);
            // The notification reaches dataObserver, which rebuilds the dots for the new count.
            adapter.notifyDataSetChanged();
            // Jumps without animation.
            viewPager.setCurrentItem(0, false);
        }
        return this;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Starts (or restarts) moving on by itself.
     */
    public void startScroll() {
        // Removing first leaves at most one pending task, so repeated calls restart the interval
        // instead of doubling the pace.
        removeCallbacks(scrollTask);
        scrolling = true;
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void pauseScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // While a finger is down no move is pending, so the page never changes under it.
                removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(scrollTask);
                // Lifting or cancelling restarts a full 4 s interval.
                postDelayed(scrollTask, SCROLL_INTERVAL);
            }
        }
        // The event is always passed on; the banner only watches it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while off screen but leaves scrolling set, so onAttachedToWindow can
        // resume it.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // E.g. a width of 1080 gives 432. An AT_MOST limit of 300 cuts that to 300.
            // UNSPECIFIED keeps 432.
            int height = MeasureSpec.getSize(widthMeasureSpec) * 2 / 5;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One dot per page; none for a single page.
     */
    private void updateIndicators() {
        indicatorLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page shows no dots.
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side puts one dot width between neighbours.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        // Lights the page that is current now.
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        // A position outside the dot range turns every dot off.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == position
                    ? com.aldemex.club.R.drawable.indicator_on : com.aldemex.club.R.drawable.indicator_off);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 6 dp at density 2.625 is 15.75, plus 0.5 is 16.25,
        // truncated to 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
