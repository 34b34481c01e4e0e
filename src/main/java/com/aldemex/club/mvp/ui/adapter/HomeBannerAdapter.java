/*
 * Turns promotion entities into banner pages. Each page inflates the banner item layout and loads
 * the entity's picture URL into its image view through the injected ImageLoader, using the context
 * passed to the constructor.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PromoteEntity;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.widget.banner.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<PromoteEntity> {

    private int margin;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Context used both to create the inflater and for every image load.
     */
    private Context context;

    public HomeBannerAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.margin = DisplayUtil.dpTopx(context, 15f);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null item from getItem still yields an inflated page, only without an image request, so
     * the banner gets a view for every position.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateItemView(ViewGroup parent, int position) {
        PromoteEntity promoteEntity = getItem(position);
        View itemView = inflater.inflate(R.layout.item_home_banner, parent, false);
        ImageView iv_banner_picture = itemView.findViewById(R.id.iv_banner_picture);
        if (promoteEntity != null) {
            imageLoader.loadImage(context, ImageConfigImpl
                    .builder()
                    .url(promoteEntity.getPic_url())
                    .setFixed(true)
                    .setLimit(0)
                    .imageView(iv_banner_picture)
                    .build());
        }
        return itemView;
    }
}
