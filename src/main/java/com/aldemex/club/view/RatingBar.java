/*
 * The constructor builds five star ImageViews, and each star's click listener captures its own
 * 1-based rating. setStar clamps the count and swaps every star between the framework's on and off
 * star drawables. The rating starts at five. Taps are ignored while the bar itself is not
 * clickable, so setClickable(false) turns it into a display only.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. Tapping a star sets the rating to that star's number and tells the
 * listener; while the bar is not clickable it only shows the rating.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Starts at the full five, so a new bar shows every star filled until setStar is called.
     */
    private int star = STAR_COUNT;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 24 dp rounded to the nearest pixel, e.g. 24 × 1.33 = 31.92, plus 0.5 is 32.42, truncated
        // to 32 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Fixed per star, so the third star always sets and reports 3, whatever the rating was
            // before.
            final int rating = i + 1;
            ImageView starView = new ImageView(context);
            starView.setLayoutParams(new LayoutParams(size, size));
            starView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            starView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bar's clickable flag, not the star's, at the moment of the tap.
                    if (!isClickable()) {
                        return;
                    }
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        // Only taps reach the listener; calls to setStar do not.
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            addView(starView);
        }
        // Must run after every star is added, since setStar walks the children.
        setStar(star);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Shows the first starCount stars filled, 0 to 5.
     */
    public void setStar(int starCount) {
        // Clamped to 0..5, e.g. 7 becomes 5 and -2 becomes 0. The star at index i is filled when i
        // < star, so a rating of 3 fills indices 0 to 2.
        star = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < star
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }
}
