/*
 * Lists areas as plain text rows, putting each AreaModel's address into a single TextView of a
 * shared layout.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.AreaModel;

public class ChooseAreaAdapter extends BaseQuickAdapter<AreaModel, BaseViewHolder> {

    public ChooseAreaAdapter() {
        super(R.layout.item_text_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaModel item) {
        helper.setText(R.id.tv_content, item.getAddress());
    }
}
