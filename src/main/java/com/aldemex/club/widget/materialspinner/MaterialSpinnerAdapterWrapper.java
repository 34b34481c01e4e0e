/*
 * Presents any ListAdapter through the material spinner adapter contract. It applies the same rule
 * as MaterialSpinnerAdapter, hiding the selected item unless a hint is enabled, and reads every
 * item from the wrapped adapter.
 */
package com.aldemex.club.widget.materialspinner;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

final class MaterialSpinnerAdapterWrapper extends MaterialSpinnerBaseAdapter {

    private final ListAdapter listAdapter;

    public MaterialSpinnerAdapterWrapper(Context context, ListAdapter listAdapter) {
        super(context);
        this.listAdapter = listAdapter;
    }

    @Override
    public int getCount() {
        int adapterCount = listAdapter.getCount();

        // Without a hint the selected item is left out of the list, unless it is the only one
        if (adapterCount == 1 || isHintEnabled()) {
            return adapterCount;
        }
        return adapterCount - 1;
    }

    @Override
    public Object getItem(int position) {
        if (isHintEnabled()) {
            return listAdapter.getItem(position);
        }
        // With four items and index 2 selected, positions 0, 1 and 2 read items 0, 1 and 3; a
        // one-item adapter is read unshifted.
        if (position >= getSelectedIndex() && listAdapter.getCount() != 1) {
            return listAdapter.getItem(position + 1);
        } else {
            return listAdapter.getItem(position);
        }
    }

    @Override
    public Object get(int position) {
        // Reads the wrapped adapter at the raw index and ignores the selected-item skip.
        return listAdapter.getItem(position);
    }

    @Override
    public List<Object> getItems() {
        // Builds a new list on each call, so adding or removing entries in the result leaves the
        // wrapped adapter unchanged.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            list.add(listAdapter.getItem(i));
        }
        return list;
    }
}
