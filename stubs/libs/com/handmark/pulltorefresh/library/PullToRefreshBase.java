// Stand-in for Android-PullToRefresh (handmark, com.handmark.pulltorefresh.library, not served): a vertical container
// around one refreshable view. Pulling the view down at its top (or up at its bottom, as the Mode allows) opens an
// indicator; letting go beyond the indicator height calls the refresh listener and keeps the indicator open until
// onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracks a drag that passes the touch slop at the top or bottom edge and sets the header or footer
 * text to half the finger's travel. On release it either collapses the text or holds it at a fixed
 * 60dp trigger height and calls the listener, staying open until onRefreshComplete. The library
 * scrolls the whole layout with smooth animations, but this stub only changes the indicator's
 * height, with no animation. Mode has no DISABLED value here, and MANUAL_REFRESH_ONLY merely
 * blocks pulling, since the stub has no setRefreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** The pull moves the indicator by half of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private static final int IDLE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;
    private static final int REFRESHING = 3;

    private final T mRefreshableView;
    private final FrameLayout mHeaderLayout;
    private final TextView mHeaderText;
    private final FrameLayout mFooterLayout;
    private final TextView mFooterText;
    private final int mTouchSlop;
    private final int mTriggerHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private int mState = IDLE;
    private float mDownY;
    private float mDragStartY;
    private boolean mAddingInternal;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

        mHeaderText = createIndicatorText(context);
        mHeaderLayout = wrapIndicator(context, mHeaderText);
        mFooterText = createIndicatorText(context);
        mFooterLayout = wrapIndicator(context, mFooterText);
        mRefreshableView = createRefreshableView(context, attrs);

        mAddingInternal = true;
        addStartIndicator(mHeaderLayout);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAddingInternal = false;
    }

    /** Creates the view that scrolls and is refreshed (a ListView, GridView or ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the pull-down indicator; by default above the refreshable view. */
    void addStartIndicator(View indicator) {
        addView(indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Closes the indicator after a refresh. */
    public final void onRefreshComplete() {
        mState = IDLE;
        setIndicatorHeight(mHeaderText, 0);
        setIndicatorHeight(mFooterText, 0);
    }

    /** Views declared inside this one in XML go into the refreshable view (e.g. the ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mAddingInternal) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(ev.getY());
                break;
            default:
                break;
        }
        return mState == PULL_START || mState == PULL_END;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startPullIfReady(ev.getY());
                }
                if (mState == PULL_START || mState == PULL_END) {
                    float travel = (ev.getY() - mDragStartY) * DRAG_RATE;
                    int height = (int) Math.min(mTriggerHeight * MAX_DRAG_RATE,
                            Math.max(0, mState == PULL_START ? travel : -travel));
                    boolean start = mState == PULL_START;
                    TextView indicator = start ? mHeaderText : mFooterText;
                    setIndicatorHeight(indicator, height);
                    if (height >= mTriggerHeight) {
                        indicator.setText(start ? "松开刷新" : "松开加载");
                    } else {
                        indicator.setText(start ? "下拉刷新" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_START || mState == PULL_END) {
                    finishPull();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startPullIfReady(float y) {
        if (mState != IDLE || !isEnabled()) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_START)
                && !mRefreshableView.canScrollVertically(-1)) {
            mState = PULL_START;
            mDragStartY = y;
        } else if (-dy > mTouchSlop && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END)
                && !mRefreshableView.canScrollVertically(1)) {
            mState = PULL_END;
            mDragStartY = y;
        }
    }

    private void finishPull() {
        boolean start = mState == PULL_START;
        TextView indicator = start ? mHeaderText : mFooterText;
        if (indicator.getLayoutParams().height < mTriggerHeight) {
            mState = IDLE;
            setIndicatorHeight(indicator, 0);
            return;
        }
        mState = REFRESHING;
        setIndicatorHeight(indicator, mTriggerHeight);
        indicator.setText(start ? "正在刷新…" : "正在加载…");
        if (mOnRefreshListener2 != null) {
            if (start) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private static TextView createIndicatorText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static FrameLayout wrapIndicator(Context context, TextView text) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        return layout;
    }

    private static void setIndicatorHeight(TextView indicator, int height) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            indicator.setLayoutParams(params);
        }
    }

    public enum Mode {
        /** Pull down at the top to refresh. */
        PULL_FROM_START,
        /** Pull up at the bottom to refresh (load more). */
        PULL_FROM_END,
        /** Both of the above. */
        BOTH,
        /** No pulling; refreshes only when the code asks. */
        MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
