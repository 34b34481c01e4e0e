/*
 * Fills an activity row from a CancelActiData. It shows the activity name, a cover image loaded by
 * Glide, an online or offline type label, and the enrolment start date.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.CancelActiData;
import com.aldemex.club.utils.TimeUtil;

import java.util.List;

public class CancelAcrivirtAdapter extends BaseQuickAdapter<CancelActiData,BaseViewHolder> {
    public CancelAcrivirtAdapter(Context context, int layoutResId, @Nullable List<CancelActiData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CancelActiData item) {
        helper.setText(R.id.tv_cancel_content,item.getActivity_name()==null?"":item.getActivity_name());
        // The image loads through the base adapter's mContext. A null URL is passed on as an empty
        // string rather than skipped.
        Glide.with(mContext).load(item.getActive_img_url()==null?"":item.getActive_img_url()).into((AppCompatImageView) helper.getView(R.id.iv_activity_cancel02));

        // add_type 线上线下 1是线下，其余是线上
        if (item.getAdd_type()!=null){
            if (item.getAdd_type().equals("1")){
                helper.setText(R.id.tv_activity_participation_num02,"活动类型：线下活动");
            }else {
                helper.setText(R.id.tv_activity_participation_num02,"活动类型：线上活动");
            }
        }else {
            // With no add type the label is cleared, so a reused row shows neither type.
            helper.setText(R.id.tv_activity_participation_num02,"");
        }
        String t1="";
        // Enlist start is read as seconds and multiplied by 1000 before formatting. When it is
        // null, the label keeps its prefix followed by an empty date.
        if (item.getEnlist_start()!=null){
            t1 = TimeUtil.getYMDFromMillion(Long.parseLong(item.getEnlist_start())*1000);
        }

        helper.setText(R.id.tv_activity_time02,"开始报名："+t1);
    }
}
