package com.aldemex.club.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PayTypeEntity;

/**
 * The payment methods that are open: each row shows the method's name with its icon (if it has
 * one) on the left. Tapping a row chooses that method.
 */
public class PayTypeAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {

    public PayTypeAdapter() {
        super(R.layout.item_text_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeEntity item) {
        TextView tvName = helper.getView(R.id.tv_content);
        tvName.setText(item.getName());
        // An icon of 0 clears the drawable, since rows are reused.
        tvName.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
    }
}
