/*
 * Shows a list of image URLs in a parallax RecyclerView as square thumbnails, sized so three fit
 * across the screen minus an 88dp margin. Tapping a thumbnail starts an activity through the
 * implicit action com.aldemex.club.SHOWIMAGE, passing the full URL list and the tapped position.
 * ImageHolder gets its view through ButterKnife binding.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldemex.club.R;
import com.aldemex.club.adapter.recy.ParallaxRecyclerAdapter;
import com.aldemex.club.utils.DensityUtils;
import com.aldemex.club.utils.ImageUtil;
import com.aldemex.club.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends ParallaxRecyclerAdapter<String, ImageAdapter.ImageHolder> {
    public ImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void onBindData(ImageHolder couponHolder, final String url, final int position) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Subtracts 88dp, converted to pixels, from the screen width and splits the rest into
        // thirds with integer division. For example, 1080px minus 264px at density 3 leaves 816,
        // which gives 272px squares.
        final int width = (screenWidth - DensityUtils.dp2px(mContext, 88)) / 3;
        ViewGroup.LayoutParams lp = couponHolder.image.getLayoutParams();
        lp.width = width;
        lp.height = width;
        couponHolder.image.setLayoutParams(lp);
        ImageUtil.setImage(mContext, url, couponHolder.image);
        couponHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.aldemex.club.SHOWIMAGE");
                // The cast requires mData to be an ArrayList at runtime. Any other List type would
                // throw a ClassCastException here on tap.
                intent.putStringArrayListExtra("urls", (ArrayList<String>) mData);
                intent.putExtra("position", position);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.img_item, parent);
        return new ImageHolder(view);
    }

    /**
     * ButterKnife.bind fills the image field using the generated
     * ImageAdapter$ImageHolder$$ViewBinder.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
