/*
 * Turns the children declared in the layout into segments once inflation ends. Each child gets a
 * click listener that captures its index. select keeps exactly that child in the selected state
 * and records currentIndex. Children added in code after inflation get no listener.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments of which one is selected: the children declared in the layout (e.g. two
 * TextViews). Tapping a segment selects it and tells the listener its index.
 */
public class SegmentControl extends LinearLayout {

    /**
     * Stays 0 for a control built in code, because select runs only from onFinishInflate and from
     * clicks.
     */
    private int currentIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
        }
        // The first segment starts selected without telling the listener. With no children,
        // currentIndex is still set to 0.
        select(0);
    }

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state is what lets each child's state-list background or text colour
            // show which segment is current.
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
