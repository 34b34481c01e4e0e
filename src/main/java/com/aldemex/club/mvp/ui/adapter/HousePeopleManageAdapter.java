/*
 * Shows household members in sections. Header rows print the entity's header text. Each owner row
 * shows an avatar, a name, a role-and-phone line and a nested list of that owner's family members.
 * The nested list and its FamilyMemberAdapter are built once per holder in onCreateDefViewHolder,
 * and convert only refreshes their data. The row at adapter position 0 shows the self marker and
 * the add button, and it puts its nested adapter into unbind mode.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PropertyOwner;
import com.aldemex.club.utils.ImageConfigImpl;

import javax.inject.Inject;

public class HousePeopleManageAdapter extends BaseSectionQuickAdapter<PropertyOwner, HousePeopleManageAdapter.Holder> {

    private ImageLoader imageLoader;

    @Inject
    public HousePeopleManageAdapter(ImageLoader imageLoader) {
        super(R.layout.item_house_people_manage, R.layout.section_head_common, null);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(Holder helper, PropertyOwner item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getAvatar()).imageView(iv_avatar).isAvatar().build());
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_identity_info, String.format("%s-%s",
                item.isPropertyOwner() ? "产权人" : "家属", item.getPhone()));
        // setVisible leaves the self marker taking space (INVISIBLE) on other rows, while setGone
        // removes the add button from layout entirely.
        helper.setVisible(R.id.tv_is_self, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.tv_add_family_member, helper.getAdapterPosition() == 0);
        helper.addOnClickListener(R.id.tv_add_family_member);
        helper.familyMemberAdapter.setUnbind(helper.getAdapterPosition() == 0);
        // getSib() must not be null. An empty list hides the nested view, but the empty data is
        // still handed to the nested adapter.
        helper.rvList.setVisibility(item.getSib().size() > 0 ? View.VISIBLE : View.GONE);
        helper.familyMemberAdapter.setNewData(item.getSib());
    }

    @Override
    protected void convertHead(Holder helper, PropertyOwner item) {
        helper.setText(R.id.tv_section, item.header);
    }

    @Override
    protected Holder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Holder holder = super.onCreateDefViewHolder(parent, viewType);
        // The outer child-click listener is read here, when the holder is created, so it must be
        // set before rows are created if nested taps are to reach it. Nested scrolling is turned
        // off so the inner list scrolls with the outer one.
        if (viewType != SECTION_HEADER_VIEW) {
            holder.familyMemberAdapter = new FamilyMemberAdapter(this, imageLoader, holder.getAdapterPosition());
            holder.familyMemberAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            holder.rvList = holder.getView(R.id.rv_family_member);
            holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvList.setNestedScrollingEnabled(false);
            holder.rvList.setAdapter(holder.familyMemberAdapter);
        }
        return holder;
    }

    /**
     * Carries the nested adapter and list created together with the holder, so convert can reuse
     * them.
     */
    public static class Holder extends BaseViewHolder {

        private FamilyMemberAdapter familyMemberAdapter;
        private RecyclerView rvList;

        public Holder(View view) {
            super(view);
        }
    }
}
