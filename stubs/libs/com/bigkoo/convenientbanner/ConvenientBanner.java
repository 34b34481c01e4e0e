// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): a banner that pages through its items with
// a ViewPager (page views come from the holders the creator makes), shows a row of indicator dots and turns the pages
// on its own every few seconds while turning is on (paused while a finger is down).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private int[] indicatorIds;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (turning && count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            if (turning) {
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Shows the items, one page each, built by the holders the creator makes. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        buildIndicator();
        return this;
    }

    /** Places the indicator dots; ALIGN_PARENT_RIGHT puts them at the bottom right (default: bottom centre). */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            params.removeRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /** Drawable ids of the dots: [0] for other pages, [1] for the current page. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // DefaultTransformer: pages slide side by side with no extra effect.
        viewPager.setPageTransformer(false, null);
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds, from the last page back to the first. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnTask);
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int current) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    public enum Transformer {
        DefaultTransformer
    }
}
