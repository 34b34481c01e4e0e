/*
 * Shows picked media as a grid of square thumbnails, each with a delete button, and ends with an
 * add tile while fewer than maxLength items are held. getItemCount and getItemViewType both look
 * only at the data size. Every row therefore has type 1 while the add tile is present and type 0
 * once the grid is full. convert uses that type and the position to choose between the add tile
 * and an image. The tile size is worked out when the adapter attaches to its RecyclerView and is
 * applied as each holder is created.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldemex.club.R;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ScreenUtils;

import javax.inject.Inject;

public class AddPictureAdapter extends BaseQuickAdapter<LocalMedia, AddPictureAdapter.Holder> {

    private int maxLength;
    private ImageLoader imageLoader;

    @Inject
    public AddPictureAdapter(ImageLoader imageLoader) {
        // Defaults to a limit of 9 pictures.
        this(9, imageLoader);
    }
    public AddPictureAdapter(int maxLength, ImageLoader imageLoader) {
        super(R.layout.item_add_picture);
        this.maxLength = maxLength;
        this.imageLoader = imageLoader;
    }

    private int width;
    private int margin;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Four tiles per row: the screen width minus 32dp, split four ways. Example: on a 1080px
        // screen where 32dp is 96px, each tile is (1080 - 96) / 4 = 246px. This must run before
        // createBaseViewHolder reads width.
        width = (ScreenUtils.getScreenWidth(recyclerView.getContext()) - DisplayUtil.dpTopx(recyclerView.getContext(), 32)) / 4;
        margin = DisplayUtil.dpTopx(recyclerView.getContext(), 2);
    }

    @Override
    protected void convert(AddPictureAdapter.Holder helper, final LocalMedia item) {
        final int position = helper.getAdapterPosition();
        // Type 1 means the add tile is present, and it always takes the last position.
        if (getItemViewType(position) == 1) {
            if (position == getItemCount() - 1) {
                helper.ivPicture.setImageResource(R.mipmap.ic_zhaopian);
                helper.ivDelete.setVisibility(View.GONE);
            } else {
                imageLoader.loadImage(mContext, ImageConfigImpl
                        .builder()
                        .imageView(helper.ivPicture)
                        .url(item.getCompressPath())
                        .build());
                helper.ivDelete.setVisibility(View.VISIBLE);
            }
        } else {
            imageLoader.loadImage(mContext, ImageConfigImpl
                    .builder()
                    .imageView(helper.ivPicture)
                    .url(item.getCompressPath())
                    .build());
            helper.ivDelete.setVisibility(View.VISIBLE);
        }
        helper.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item at the position captured when this row was bound. Leaving the
                // full grid changes every row's type and brings back the add tile.
                remove(position);
                if (getData().size() == maxLength - 1) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected Holder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        Holder holder = new Holder(getItemView(layoutResId, parent));
        // Every tile is a width-by-width square with a 2dp margin on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.setMargins(margin, margin, margin, margin);
        holder.ivPicture.setLayoutParams(params);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example with maxLength 9: four pictures give 5 rows, one of them the add tile. Nine or
        // more pictures give exactly 9 rows and no add tile.
        if (getData().size() >= maxLength) {
            return maxLength;
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getData().size() >= maxLength) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holds the picture and delete views, looked up once for each created view.
     */
    static final class Holder extends BaseViewHolder {
        ImageView ivPicture;
        View ivDelete;
        public Holder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
            ivDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
