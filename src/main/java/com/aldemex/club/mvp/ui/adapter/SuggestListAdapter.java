/*
 * Shows submitted suggestions with their text, creation time and a processing status. The status
 * code string picks the label and colour: "0" and "1" use the same orange, and "2" uses the
 * content colour resource.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.SuggestEntity;

public class SuggestListAdapter extends BaseQuickAdapter<SuggestEntity, BaseViewHolder> {

    public SuggestListAdapter() {
        super(R.layout.item_suggest);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestEntity item) {
        helper.setText(R.id.tv_suggest_content,item.getText_content())
            .setText(R.id.tv_suggest_time,item.getCreate_at());

        // Status codes outside "0", "1" and "2" leave the status view as it was last bound.
        switch (item.getStatus()){
            case "0":
                helper.setText(R.id.tv_suggest_statue,"未处理")
                        .setTextColor(R.id.tv_suggest_statue, Color.parseColor("#ff881f"));
                break;
            case "1":
                helper.setText(R.id.tv_suggest_statue,"处理中")
                        .setTextColor(R.id.tv_suggest_statue, Color.parseColor("#ff881f"));
                break;
            case "2":
                helper.setText(R.id.tv_suggest_statue,"已处理")
                .setTextColor(R.id.tv_suggest_statue, mContext.getResources().getColor(R.color.content_color));
                break;
            default:
                break;
        }
    }
}
