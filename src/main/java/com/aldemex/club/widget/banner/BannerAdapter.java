/*
 * A PagerAdapter base class for banner pages. Subclasses build each page view. The adapter adds
 * the page to the pager, attaches a click listener that reports the page's position, and removes
 * the view when the page is destroyed. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page. The data list is held by reference.
 */
package com.aldemex.club.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<E> extends PagerAdapter {
    private OnItemEventListener onItemEvent;
    private List<E> data;

    public void setOnItemEvent(OnItemEventListener onItemEvent) {
        this.onItemEvent = onItemEvent;
        // This only creates an empty list when none was set. getCount and getItem already treat
        // null as empty.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    public void setData(List<E> data) {
        this.data = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = onCreateItemView(container, position);

        // The listener is read when the page is created, so setting it later affects only pages
        // created after that.
        if (onItemEvent != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemEvent.onItemEvent(position);
                }
            });
        }

        container.addView(view);
        return view;
    }

    public E getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    protected abstract View onCreateItemView(ViewGroup container, final int position);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
        // This also rebinds click listeners to the current positions.
        return POSITION_NONE;
    }

    public static interface OnItemEventListener {
        void onItemEvent(int position);
    }
}
