/*
 * Builds a sectioned list of houses with several row types. The base adapter sends header items to
 * convertHead and all other items to convert, where each item's type selects one of the three
 * layouts registered in the constructor. House rows load their project picture through the
 * app-wide image loader. Notice rows register child clicks for the host's listener. The appeal row
 * shows a fixed text. Data starts as null and is supplied later through the base adapter.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.HouseEntity;
import com.aldemex.club.utils.ImageConfigImpl;

/**
 * "My houses": section headers ("产权房产", "所属房产"), house rows (HouseEntity.DEFAULT_TYPE), the
 * server's notice that the owned houses changed (ADD_FAMILY_MEMBER_TYPE; tapping its text is a
 * child click that starts the update) and the row that leads to the house appeal
 * (HOUSE_NO_SHO_TYPE).
 */
public class MyHouseListAdapter extends BaseSectionMultiItemQuickAdapter<HouseEntity, BaseViewHolder> {

    private ImageLoader imageLoader;

    /**
     * The section header layout is given here. Each item type that convert handles needs its
     * layout registered below. The image loader comes from the app component because this
     * constructor is not injected.
     */
    public MyHouseListAdapter() {
        super(R.layout.section_head_common, null);
        imageLoader = App.getApp().getAppComponent().imageLoader();
        addItemType(HouseEntity.DEFAULT_TYPE, R.layout.item_home_banner);
        addItemType(HouseEntity.ADD_FAMILY_MEMBER_TYPE, R.layout.item_common_key_value);
        addItemType(HouseEntity.HOUSE_NO_SHO_TYPE, R.layout.item_text_view);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HouseEntity item) {
        // Header items carry their section title in the public header field, not in any entity
        // getter.
        helper.setText(R.id.tv_section, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEntity item) {
        switch (item.getItemType()) {
            case HouseEntity.DEFAULT_TYPE:
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getProject_img())
                        .imageView((ImageView) helper.getView(R.id.home_banner_iv))
                        .build());
                // The room info is appended with no separator, so any spacing must come from the
                // room info text itself.
                helper.setText(R.id.home_banner_tv, item.getProject() + item.getRoomInfo());
                break;
            case HouseEntity.ADD_FAMILY_MEMBER_TYPE:
                helper.setText(R.id.tv_common_key, item.noticeTitle);
                helper.setText(R.id.tv_common_value, item.noticeContent);
                // Both the title and the content are registered, so a tap on either text reaches
                // the child-click listener with this row's position.
                helper.addOnClickListener(R.id.tv_common_key).addOnClickListener(R.id.tv_common_value);
                break;
            case HouseEntity.HOUSE_NO_SHO_TYPE:
                helper.setText(R.id.tv_content, "找不到我的房产？去申诉");
                break;
        }
    }
}
