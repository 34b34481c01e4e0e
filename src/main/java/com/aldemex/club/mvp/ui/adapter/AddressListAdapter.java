/*
 * Lists delivery addresses with name, phone and the joined address. The default-address label and
 * its selected state both follow the default flag: the value "1" marks the default address.
 * Delete, edit and set-default taps are registered as child clicks, which the adapter's
 * item-child-click listener receives.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.AddressEntity;

public class AddressListAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.tv_address_item_name, item.getConsignee());
        helper.setText(R.id.tv_address_item_phone, item.getPhone());
        helper.setText(R.id.tv_address_details, item.getJoinAddress());
        helper.setText(R.id.tv_set_default, TextUtils.equals("1", item.getDefault_receiving_address()) ? "默认地址" : "设为默认");
        helper.getView(R.id.tv_set_default).setSelected(TextUtils.equals("1", item.getDefault_receiving_address()));
        helper.addOnClickListener(R.id.tv_delete).
                addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_set_default);
    }

}
