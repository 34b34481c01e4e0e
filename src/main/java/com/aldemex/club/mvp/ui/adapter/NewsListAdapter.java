/*
 * Shows news rows in several layouts chosen per item instead of one fixed layout. getItemViewType
 * replaces the base's data-row type with the item's own type. onCreateDefViewHolder maps that type
 * to a layout. convert fills the shared title, view count and time, then loads the pictures that
 * layout holds. Null data and no layout id are passed to the base, so rows are supplied later and
 * layouts come only from onCreateDefViewHolder.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.NewsEntity;
import com.aldemex.club.utils.ImageConfigImpl;

import javax.inject.Inject;

/**
 * The latest news. Each row takes the layout of its NewsEntity.getItemType(): 3 the first item
 * with a big picture, 4 one picture beside the text, 5 a row of up to three pictures.
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {

    private ImageLoader imageLoader;

    @Inject
    public NewsListAdapter(ImageLoader imageLoader) {
        super(null);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows come back as 0 from the base; they take their news type instead. Empty,
        // footer and load-more rows keep the base's own types.
        int viewType = super.getItemViewType(position);
        // For example, a data row whose item has type 5 is reported as 5 here and is later created
        // with item_news_list2.
        return viewType == 0 ? getData().get(position).getItemType() : viewType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 3 and 5, including 4, gets item_news_list3. The default branch of
        // convert fills that layout's single picture.
        switch (viewType) {
            case 3:
                return createBaseViewHolder(parent, R.layout.item_news_list1);
            case 5:
                return createBaseViewHolder(parent, R.layout.item_news_list2);
            default:
                return createBaseViewHolder(parent, R.layout.item_news_list3);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_view_num, item.getViewNum());
        helper.setText(R.id.tv_news_time, item.getTime());
        switch (item.getItemType()) {
            case 3:
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getBigPicture())
                        .imageView((ImageView) helper.getView(R.id.iv_news_big_picture))
                        .build());
                break;
            case 5:
                // The picture views are named iv_news_picture1, iv_news_picture2, ...
                for (int i = 0; ; i++) {
                    int id = mContext.getResources().getIdentifier("iv_news_picture" + (i + 1), "id", mContext.getPackageName());
                    ImageView imageView = helper.getView(id);
                    if (imageView == null) {
                        break;
                    }
                    // Extra slots are cleared so a reused row drops its old picture. They are made
                    // INVISIBLE rather than GONE, so they still take their space.
                    if (i >= item.getPictures().size()) {
                        imageView.setImageDrawable(null);
                        imageView.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    // Visibility is set again because a reused row may have hidden this slot for
                    // an item with fewer pictures.
                    imageView.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(item.getPictures().get(i))
                            .imageView(imageView)
                            .build());
                }
                break;
            default:
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getSingPicture())
                        .imageView((ImageView) helper.getView(R.id.iv_news_picture))
                        .build());
                break;
        }
    }
}
