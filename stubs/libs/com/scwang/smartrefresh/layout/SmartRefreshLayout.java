// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a container around one content view.
// Pulling the content down at its top slides it (and the RefreshHeader above it) down; letting go beyond the header
// height starts a refresh, calls the OnRefreshListener and holds the header open until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How far the content may be pulled, as a multiple of the trigger height. */
    private static final float MAX_DRAG_RATE = 2.5f;
    /** The pull moves the content by half of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int mTouchSlop;
    /**
     * The kernel handed to the header has no members in this stub, so a header cannot move the
     * spinner or change the state through it, as it can through the library's RefreshKernel.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private RefreshHeader mHeader;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;

    private int mSpinner;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderInitialized = false;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Pull-up loading has no listener in this stand-in; the flag is only kept. */
    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Ends a running refresh: the header gets onFinish and the content slides back up after the delay it returns. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader != null ? mHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mNoMoreData = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null) {
            int height = mHeader.getView().getMeasuredHeight();
            if (!mHeaderInitialized || height != mHeaderHeight) {
                mHeaderHeight = height;
                mHeaderInitialized = true;
                mHeader.onInitialized(mKernel, height, extendHeight());
            }
        }
        applySpinner();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragging) {
                    int max = (int) (triggerHeight() * MAX_DRAG_RATE);
                    int offset = (int) Math.max(0, (ev.getY() - mDragStartY) * DRAG_RATE);
                    moveSpinner(Math.min(offset, max), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mSpinner >= triggerHeight()) {
                        startRefresh();
                    } else {
                        animateSpinner(0, () -> setState(RefreshState.None));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(float y) {
        if (mDragging || mState != RefreshState.None || !isEnabled()) {
            return;
        }
        View content = getContentView();
        if (y - mDownY > mTouchSlop && (content == null || !canScrollUp(content))) {
            mDragging = true;
            mDragStartY = y;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    private void startRefresh() {
        int height = triggerHeight();
        if (mHeader != null) {
            mHeader.onReleased(this, height, extendHeight());
        }
        setState(RefreshState.Refreshing);
        animateSpinner(height, null);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, height, extendHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        int height = triggerHeight();
        if (mHeader != null) {
            mHeader.onMoving(dragging, spinner / (float) height, spinner, height, extendHeight());
        }
        if (dragging) {
            setState(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void applySpinner() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(mSpinner - mHeader.getView().getMeasuredHeight());
        }
    }

    private int triggerHeight() {
        return mHeaderHeight > 0 ? mHeaderHeight : DensityUtil.dp2px(60);
    }

    private int extendHeight() {
        return (int) (triggerHeight() * (MAX_DRAG_RATE - 1));
    }

    private View getContentView() {
        View headerView = mHeader != null ? mHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    /** Whether the view, or a visible view inside it, is scrolled away from its top. */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
