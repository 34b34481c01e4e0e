/*
 * Lists the family members of one property as a nested list inside a row of
 * HousePeopleManageAdapter. It keeps that parent adapter and the parent row's position so it can
 * ask for the row to be rebound. Each member shows an avatar, a name and a "role-phone" line whose
 * role label depends on isPropertyOwner. The unbind button's visibility comes from one flag shared
 * by all rows, and the member is attached to the button as its tag.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PropertyOwner;
import com.aldemex.club.utils.ImageConfigImpl;

public class FamilyMemberAdapter extends BaseQuickAdapter<PropertyOwner, BaseViewHolder> {

    private ImageLoader imageLoader;
    private int parentPosition;
    /**
     * Applies to every row, and only when rows are bound again after it changes.
     */
    private boolean isUnbind;
    private HousePeopleManageAdapter adapter;

    public FamilyMemberAdapter(HousePeopleManageAdapter adapter, ImageLoader imageLoader, int parentPosition) {
        super(R.layout.item_family_member);
        this.adapter = adapter;
        this.imageLoader = imageLoader;
        this.parentPosition = parentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyOwner item) {
        ImageView ivAvatar = helper.getView(R.id.iv_family_member_avatar);

        imageLoader.loadImage(mContext, ImageConfigImpl
        .builder()
        .url(item.getAvatar())
        .imageView(ivAvatar)
        .isAvatar()
        .build());
        helper.setText(R.id.tv_family_member_name, item.getNickname());
        helper.setText(R.id.tv_family_member_info, String.format("%s-%s", item.isPropertyOwner() ? "产权人" : "家属", item.getPhone()));
        helper.setGone(R.id.tv_unbind, isUnbind);
        helper.addOnClickListener(R.id.tv_unbind);
        // The tag lets the child-click handler find which member's unbind button was tapped.
        helper.setTag(R.id.tv_unbind, item);
    }

    public void setUnbind(boolean unbind) {
        isUnbind = unbind;
    }

    /**
     * Rebinds the parent row at the position given when this adapter was built; that position must
     * still point at the same row.
     */
    public void refreshParent() {
        adapter.refreshNotifyItemChanged(parentPosition);
    }
}
