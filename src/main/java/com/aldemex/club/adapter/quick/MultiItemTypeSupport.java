/*
 * Lets an adapter pick a layout and view type per position and item.
 */
package com.aldemex.club.adapter.quick;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
