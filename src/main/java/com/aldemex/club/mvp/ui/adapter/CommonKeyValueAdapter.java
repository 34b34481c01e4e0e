/*
 * A generic two-column list that shows each item's key and value side by side. It accepts any type
 * that implements the nested KeyValue interface, so callers decide how their own data is turned
 * into text.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;

import java.util.List;

public class CommonKeyValueAdapter<T extends CommonKeyValueAdapter.KeyValue> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonKeyValueAdapter() {
        super(R.layout.item_common_key_value);
    }

    public CommonKeyValueAdapter(List<T> data) {
        super(R.layout.item_common_key_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_common_key, item.getKey());
        helper.setText(R.id.tv_common_value, item.getValue());
    }

    /**
     * Implemented by items for this adapter. CharSequence allows styled text as well as plain
     * strings.
     */
    public interface KeyValue {
        CharSequence getKey();

        CharSequence getValue();
    }
}
