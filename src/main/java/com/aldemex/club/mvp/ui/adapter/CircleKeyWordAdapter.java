/*
 * Lists circle keywords as single text rows. Its constructor takes no arguments and carries
 * @Inject, so the dependency graph can build it directly.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.CircleKeyWord;

import javax.inject.Inject;

public class CircleKeyWordAdapter extends BaseQuickAdapter<CircleKeyWord, BaseViewHolder> {

    @Inject
    public CircleKeyWordAdapter() {
        super(R.layout.item_circle_key_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleKeyWord item) {
        helper.setText(R.id.tv_content, item.getWord());
    }
}
