/*
 * Fills one praise_details_item row per user who praised. The avatar is loaded through the
 * injected image loader with the avatar option set, then the nickname text is set. No child clicks
 * are registered on these rows.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PostPraise;
import com.aldemex.club.utils.ImageConfigImpl;

import javax.inject.Inject;

/**
 * Users who liked a post: avatar and nickname.
 */
public class PostPraiseAdapter extends BaseQuickAdapter<PostPraise, BaseViewHolder> {

    private ImageLoader imageLoader;

    @Inject
    public PostPraiseAdapter(ImageLoader imageLoader) {
        // Only the image loader is taken here. The list of users is supplied to the base adapter
        // after construction.
        super(R.layout.praise_details_item);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostPraise item) {
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getAvatar())
                .isAvatar()
                .imageView((ImageView) helper.getView(R.id.praise_icon_iv))
                .build());
        helper.setText(R.id.praise_name_tv, item.getUser_nicename());
    }
}
