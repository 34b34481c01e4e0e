/*
 * Binds the home news cards. Each row loads its thumbnail through the injected ImageLoader and
 * fills in the title, the view count formatted by ProjectUtil.numberFromt, and the time. The last
 * row gets an extra 10 dp right margin.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.HomeEntity;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

import javax.inject.Inject;

@FragmentScope
public class HomeNewsAdapter extends BaseQuickAdapter<HomeEntity.NewsEntity, BaseViewHolder> {

    private ImageLoader imageLoader;

    @Inject
    public HomeNewsAdapter(ImageLoader imageLoader) {
        super(R.layout.item_home_news_list);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.NewsEntity item) {
        ImageView iv_news_picture_thn = helper.getView(R.id.iv_news_picture_thn);
        imageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .imageView(iv_news_picture_thn)
                .setFixed(true)
                .setLimit(0)
                .url(item.getPicture())
                .build());

        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_view_num, ProjectUtil.numberFromt(item.getViewNum()));
        helper.setText(R.id.tv_news_time, item.getTime());

        // Both branches set the margin because row views are recycled; otherwise a view that was
        // last in one binding could keep the 10 dp margin at another position. Example: with 5
        // items, only adapter position 4 gets the margin.
        if(helper.getAdapterPosition() == getItemCount()-1){
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).rightMargin = DisplayUtil.dpTopx(mContext, 10f);
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).rightMargin = 0;
        }
    }
}
