/*
 * Lays out every adapter item as a vertical child view, as a list that does not scroll or recycle.
 * Each time setAdapter runs, the children are rebuilt, and each item view is paired with its
 * position in a map. A tap on an item looks up that position and passes it to the OnItemListener,
 * together with this view rather than the tapped child.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldemex.club.utils.DisplayUtil;

import java.util.HashMap;
import java.util.Map;


public class LinearListView extends LinearLayout implements View.OnClickListener {

    /**
     * item点击
     */
    public interface OnItemListener {
        void onItem(View v, int position);
    }
    private OnItemListener onItemListener;
    private LinearAdapter adapter;
    /**
     * Maps each item view to its adapter position, and is rebuilt by each init call; spacer views
     * are not stored in it.
     */
    private Map<View, Integer> viewIntegerMap;
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Setting the adapter replaces the item views with one for each of its items. A null adapter
     * leaves the list empty.
     */
    public void setAdapter(LinearAdapter adapter) {
        this.adapter = adapter;
        init();
    }
    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adapter抽象类
     */
    public static abstract class LinearAdapter<T> {
        /**
         * getCount and getView are each called once per position during init, so counts must stay
         * stable while it runs.
         */
        public abstract int getCount();
        public abstract T getItem(int position);
        public abstract View getView(int position, ViewGroup parent);
    }

    /**
     * 初始化
     */
    private void init () {
        // Clearing the children and the map together keeps them matched when an adapter is set
        // again.
        viewIntegerMap = new HashMap<>();
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, LinearListView.this);
                view.setOnClickListener(LinearListView.this);
                addView(view);
                viewIntegerMap.put(view, i);
                // item之间的空白间隔
                if (i < adapter.getCount()) {
                    View view1 = new View(getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpTopx(getContext(), 10));
                    view1.setLayoutParams(params);
                    addView(view1);
                }
            }
        }
    }

    /**
     * 数据源更改刷新界面
     */
    public void updateData () {
        invalidate();
    }

    /** item点击*/
    @Override
    public void onClick(View v) {
        // Unboxes the stored position; the view passed here is the tapped item view that init
        // registered.
        int posi = viewIntegerMap.get(v);
        if (onItemListener != null) {
            // Passes this list view, not the tapped item, so listeners get the item only through
            // its position.
            onItemListener.onItem(LinearListView.this, posi);
        }
    }
}
