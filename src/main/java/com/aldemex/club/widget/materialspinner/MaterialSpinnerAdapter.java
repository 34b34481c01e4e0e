/*
 * Adapts a plain list for the material spinner and hides the selected item from the dropdown when
 * no hint is enabled.
 */
package com.aldemex.club.widget.materialspinner;

import android.content.Context;

import java.util.List;

public class MaterialSpinnerAdapter<T> extends MaterialSpinnerBaseAdapter {

    private final List<T> items;

    public MaterialSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    /**
     * With three items and no hint this returns 2, but a single item is still counted so it stays
     * visible.
     */
    @Override
    public int getCount() {
        int itemCount = items.size();
        if (itemCount == 1 || isHintEnabled()) {
            return itemCount;
        }
        return itemCount - 1;
    }

    /**
     * Without a hint, positions at or after the selected index shift by one: for A, B, C with B
     * selected, position 0 gives A and position 1 gives C.
     */
    @Override
    public T getItem(int position) {
        if (isHintEnabled()) {
            return items.get(position);
        }
        if (position >= getSelectedIndex() && items.size() != 1) {
            return items.get(position + 1);
        } else {
            return items.get(position);
        }
    }

    /**
     * Indexes the full list directly, with no skip for the selected item.
     */
    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public List<T> getItems() {
        return items;
    }
}
