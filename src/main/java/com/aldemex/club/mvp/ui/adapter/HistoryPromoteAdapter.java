/*
 * Shows history promotions as a sectioned list: header rows print the entity's header text, and
 * item rows load the picture URL through the injected ImageLoader. Item rows are forced to 52% of
 * the screen width. That height is computed once, when the adapter is attached to its
 * RecyclerView, and applied as each item view is inflated.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PromoteEntity;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ScreenUtils;

import javax.inject.Inject;

public class HistoryPromoteAdapter extends BaseSectionQuickAdapter<PromoteEntity, BaseViewHolder> {

    private ImageLoader imageLoader;
    private int height;

    @Inject
    public HistoryPromoteAdapter(ImageLoader imageLoader) {
        super(R.layout.item_history_promote, R.layout.section_head_common, null);
        this.imageLoader = imageLoader;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Example: a 1080 px wide screen gives 1080 * 0.52 = 561.6, which is truncated to 561.
        // Until this runs, height is 0, so item views inflated before attachment would get zero
        // height.
        height = (int) (ScreenUtils.getScreenWidth(recyclerView.getContext()) * 0.52f);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PromoteEntity item) {
        helper.setText(R.id.tv_section, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteEntity item) {
        ImageView imageView = helper.getView(R.id.iv_picture);
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getPic_url())
                .setFixed(true)
                .setLimit(0)
                .imageView(imageView)
                .build());
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View itemView = super.getItemView(layoutResId, parent);
        // Only promotion rows are resized; section headers keep their layout's own height.
        if (layoutResId == R.layout.item_history_promote) {
            itemView.getLayoutParams().height = height;
        }
        return itemView;
    }
}
