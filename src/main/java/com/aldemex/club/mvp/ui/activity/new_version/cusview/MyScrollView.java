/*
 * ScrollView that reports each change of its scroll position to an optional
 * OnChangedScrollListener, passing itself and the new top offset. When no listener is set, it
 * behaves like a plain ScrollView. It also declares a ScrollListener callback interface with a
 * setter.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private ScrollListener mScrollListener;
    private OnChangedScrollListener changedScrollListener;

    public interface ScrollListener {
        /**
         * 滑动到顶部
         */
        void onScrollToTop();

        void notBottom();

        /**
         * 滑动到底部
         */
        void onScrollToBottom();

        /**
         * 正在滚动
         */
        void onScroll(int top);
    }

    private static String TAG = MyScrollView.class.getName();

    public void setScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    public void setChangedScrollListener(OnChangedScrollListener changedScrollListener) {
        this.changedScrollListener = changedScrollListener;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (changedScrollListener != null) {
            changedScrollListener.onScrollChanged(this, t);
        }

    }

    /**
     * Receives the view and its current vertical scroll offset t, which is 0 at the top.
     */
    public interface OnChangedScrollListener {
        void onScrollChanged(MyScrollView scrollView, int t);
    }

}
