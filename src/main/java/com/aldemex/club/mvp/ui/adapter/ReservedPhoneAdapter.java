package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;

import java.util.List;

/**
 * The phone numbers reserved for a house; the user taps the one the verification code goes to.
 */
public class ReservedPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReservedPhoneAdapter(List<String> data) {
        super(R.layout.item_text_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
