package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.HouseEntity;
import com.aldemex.club.utils.ImageConfigImpl;

import java.util.List;

/**
 * The user's houses as picture cards on the "my" page: the project picture with the project name
 * and the building, room and area below it.
 */
public class MyHouseAdapter extends BaseQuickAdapter<HouseEntity, BaseViewHolder> {

    private ImageLoader imageLoader;

    public MyHouseAdapter(List<HouseEntity> data, ImageLoader imageLoader) {
        super(R.layout.item_home_banner, data);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEntity item) {
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getProject_img())
                .imageView((ImageView) helper.getView(R.id.home_banner_iv))
                .build());
        // getRoomInfo() starts with a space, e.g. "XX花园" + " 3栋-1201 89平方米".
        helper.setText(R.id.home_banner_tv, item.getProject() + item.getRoomInfo());
    }
}
