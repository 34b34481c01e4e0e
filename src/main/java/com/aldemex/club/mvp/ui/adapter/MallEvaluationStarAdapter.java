/*
 * Lists evaluation items, each with a name and a RatingBar, and writes each rating change straight
 * back into its EvaluationItem, so the data list holds the current stars.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.EvaluationItem;

import java.util.List;

public class MallEvaluationStarAdapter extends BaseQuickAdapter<EvaluationItem, BaseViewHolder> {
    public MallEvaluationStarAdapter(@Nullable List<EvaluationItem> data) {
        super(R.layout.item_mall_evaluation_star, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationItem item) {
        helper.setText(R.id.tv_evaluate_name, item.getName());
        ((RatingBar) helper.getView(R.id.rb_evaluate_score)).setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> item.setStar(rating));
        ((RatingBar) helper.getView(R.id.rb_evaluate_score)).setRating(item.getStar());
    }
}
