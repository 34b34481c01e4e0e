/*
 * Binds a mall goods row. Stock decides between normal colours and a greyed sold-out look with two
 * overlay views, and Glide loads the picture. A limited-time exchange label is built from start
 * and end timestamps in seconds. The price shows either as whole points or as a yuan amount. Both
 * stock branches set visibility and all three colours, so a recycled row does not keep another
 * item's stock styling.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallEntity;
import com.aldemex.club.utils.TimeUtil;

import java.util.List;

public class IntegraMallAdapter extends BaseQuickAdapter<IntegraMallEntity,BaseViewHolder> {
    private Context context;
    public IntegraMallAdapter(Context context,int layoutResId, @Nullable List<IntegraMallEntity> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegraMallEntity item) {
        AppCompatTextView name_txt = helper.getView(R.id.integra_name);
        AppCompatTextView price_txt = helper.getView(R.id.mall_price);
        AppCompatTextView integra_txt = helper.getView(R.id.mall_integra_text);
        // Only a goodsnum above 0 counts as in stock. Zero, negative and null all get the sold-out
        // styling, and a non-numeric value throws NumberFormatException from parseInt.
        if (item.getGoodsnum()!= null){
            if (Integer.parseInt(item.getGoodsnum()) > 0) {
                helper.getView(R.id.show_views).setVisibility(View.GONE);
                helper.getView(R.id.integare_no).setVisibility(View.GONE);
                name_txt.setTextColor(context.getResources().getColor(R.color.content_color));
                price_txt.setTextColor(context.getResources().getColor(R.color.main_tab_text_sel_color));
                integra_txt.setTextColor(context.getResources().getColor(R.color.main_tab_text_sel_color));
            }else {
                helper.getView(R.id.show_views).setVisibility(View.VISIBLE);
                helper.getView(R.id.integare_no).setVisibility(View.VISIBLE);
                name_txt.setTextColor(context.getResources().getColor(R.color.white_text01));
                price_txt.setTextColor(context.getResources().getColor(R.color.white_text02));
                integra_txt.setTextColor(context.getResources().getColor(R.color.white_text02));
            }

        }else {
            helper.getView(R.id.show_views).setVisibility(View.VISIBLE);
            helper.getView(R.id.integare_no).setVisibility(View.VISIBLE);
            name_txt.setTextColor(context.getResources().getColor(R.color.white_text01));
            price_txt.setTextColor(context.getResources().getColor(R.color.white_text02));
            integra_txt.setTextColor(context.getResources().getColor(R.color.white_text02));
        }
        // A null picture URL is still handed to Glide as an empty string, so every row issues a
        // load for its image view.
        if (item.getPic_url()!=null){
            Glide.with(context).load(item.getPic_url()).into((AppCompatImageView) helper.getView(R.id.integra_image));
        }else {
            Glide.with(context).load("").into((AppCompatImageView) helper.getView(R.id.integra_image));
        }
        // 限时兑换的时间是否存在
        if (item.getEnd_time()!=null) {
            long tEnd1 = 0;
            tEnd1 = Long.parseLong(item.getEnd_time());
            // End time is in seconds. A value of 0 goes to the else branch below, which treats the
            // exchange as having no end.
            if (tEnd1!=0){
                helper.getView(R.id.integra_time).setVisibility(View.VISIBLE);
                long tEnds=tEnd1*1000;
                String endTime = TimeUtil.spiltYMDLong(tEnds);
                // An end before TimeUtil.getNowTime() shows the ended text without looking at the
                // start time.
                if (tEnds<TimeUtil.getNowTime()){
                    helper.setText(R.id.integra_time,"限时兑换：已结束");
                }else {
                    long tStart = 0;
                    // A start of 0 gives the open-start form ending at endTime; otherwise a
                    // start-to-end range is shown.
                    tStart = Long.parseLong(item.getStart_time());
                    if (tStart!=0){
                        long tStartS=tStart*1000;
                        String startTime = TimeUtil.spiltYMDLong(tStartS);
                        helper.setText(R.id.integra_time,"限时兑换："+startTime+"-"+endTime);
                    }else {
                        helper.setText(R.id.integra_time,"限时兑换：至"+endTime);
                    }


                }
        }else {
                // 截止时间戳为0
                long tStart = 0;
                // With no end time, a non-zero start shows an open-ended range marked as
                // long-term. For example, start 1600000000 becomes millisecond 1600000000000
                // before formatting. A zero start hides the label.
                tStart = Long.parseLong(item.getStart_time());
                if (tStart!=0){
                    helper.getView(R.id.integra_time).setVisibility(View.VISIBLE);
                    long tStartS=tStart*1000;
                    String startTime = TimeUtil.spiltYMDLong(tStartS);
                    helper.setText(R.id.integra_time,"限时兑换："+startTime+"-长期");
                }else {
                    helper.getView(R.id.integra_time).setVisibility(View.GONE);
                }


            }

        }else {
            // When end_time is absent, the label is hidden whatever start_time holds.
            helper.getView(R.id.integra_time).setVisibility(View.GONE);
        }
        if (item.getGoods_name() != null) {
            helper.setText(R.id.integra_name, item.getGoods_name());
        } else {
            helper.setText(R.id.integra_name, "");
        }

        if (item.getGoods_type()!=null){
            // 1是 积分的
            if ("1".equals(item.getGoods_type())){
                // Points goods show the price truncated to an int, e.g. "120.00" shows 120, with
                // the points label visible. Other goods show "¥ " plus the raw price string, with
                // that label hidden.
                helper.setText(R.id.mall_price, "" +new Double(item.getGoods_price()).intValue());
                integra_txt.setVisibility(View.VISIBLE);
            }else {
                helper.setText(R.id.mall_price, "¥ " +item.getGoods_price());
                integra_txt.setVisibility(View.GONE);
            }
        }

    }
}
