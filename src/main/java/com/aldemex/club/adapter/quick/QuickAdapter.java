package com.aldemex.club.adapter.quick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items. Subclasses fill a row in convert(); rows are inflated from
 * one layout, or from the layout MultiItemTypeSupport picks per item. The list operations notify
 * the view.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The caller's list is kept, so items added here also show in it.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, null, multiItemTypeSupport);
    }

    public QuickAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, -1, data);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return multiItemTypeSupport != null ? multiItemTypeSupport.getViewTypeCount() : 1;
    }

    /**
     * MultiItemTypeSupport numbers its types from 1; the list needs them from 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (multiItemTypeSupport != null) {
            int type = multiItemTypeSupport.getItemViewType(position, data.get(position)) - 1;
            return Math.max(0, Math.min(type, getViewTypeCount() - 1));
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layoutId = multiItemTypeSupport != null
                ? multiItemTypeSupport.getLayoutId(position, item) : layoutResId;
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutId, position);
        convert(helper, item);
        return helper.getView();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts older items before the ones shown, e.g. an earlier page of a chat.
     */
    public void addOldAll(List<T> items) {
        if (items != null) {
            data.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
