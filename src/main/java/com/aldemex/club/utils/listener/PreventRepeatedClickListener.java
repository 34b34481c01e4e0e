/*
 * Passes a click on to the wrapped callback only when 2000 ms or more have passed since the last
 * click it passed on.
 */
package com.aldemex.club.utils.listener;

import android.view.View;

public class PreventRepeatedClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime;
    private OnPreventRepeatedClickListener onPreventRepeatedClickListener;

    public PreventRepeatedClickListener(OnPreventRepeatedClickListener onPreventRepeatedClickListener) {
        this.onPreventRepeatedClickListener = onPreventRepeatedClickListener;
    }

    @Override
    public void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. Ignored clicks do not move it:
        // after a click accepted at 10000 and one ignored at 11500, the next click passes at
        // 12000.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onPreventRepeatedClickListener.onPreventRepeatedClick(view);
        }
    }

    public interface OnPreventRepeatedClickListener {

        void onPreventRepeatedClick(View view);
    }
}
