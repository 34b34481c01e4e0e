// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the view shown above the content while it is
// pulled down and while it refreshes; SmartRefreshLayout reports the pull and the states to it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** The header was attached and measured: height is its height, extendHeight how far it may be pulled beyond. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** The pull moved: percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /** The finger was lifted beyond the header height; refreshing begins. */
    void onReleased(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing has started (the header may run its animation). */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing finished; returns how many milliseconds to wait before the header closes. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
