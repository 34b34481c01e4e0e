package com.aldemex.club.mvp.ui.adapter;

import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.RatingEntity;

/**
 * The sub-dimensions of an activity evaluation, each with its name and a star bar. The stars the
 * user gives are written back into the row's RatingEntity.
 */
public class RatingAdapter extends BaseQuickAdapter<RatingEntity, BaseViewHolder> {

    public RatingAdapter() {
        super(R.layout.item_mall_evaluation_star);
    }

    @Override
    protected void convert(BaseViewHolder helper, RatingEntity item) {
        helper.setText(R.id.tv_evaluate_name, item.getName());
        RatingBar ratingBar = helper.getView(R.id.rb_evaluate_score);
        // The old listener is dropped first so showing this row's stars does not write them into
        // the item the reused row showed before.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(item.getRating());
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> item.setRating(rating));
    }
}
