/*
 * Binds a flat list of points records to rows. Each row has a month label, the reason, the record
 * date and the signed points change. It keeps the constructor's Context only for colour lookups.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraDateilData;
import com.aldemex.club.utils.TimeUtil;

import java.util.List;

public class IntegraDateilAdapter extends BaseQuickAdapter<IntegraDateilData,BaseViewHolder> {
    private Context context;
    public IntegraDateilAdapter(Context context,int layoutResId, @Nullable List<IntegraDateilData> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegraDateilData item) {
        TextView data = helper.getView(R.id.integarNum_text);
        TextView times_txt = helper.getView(R.id.mouth_text);


        // A null add time leaves 0, and 0 is still formatted, so the month label then comes from
        // millisecond 0.
        long t = 0;
        if (item.getAddtime() != null){
            t = Long.parseLong(item.getAddtime())*1000;
        }
        String times = TimeUtil.getYMDFromMillion(t);
        // The month label is the second '-'-separated part of the formatted date. If the date
        // string has no '-', reading index 1 throws ArrayIndexOutOfBoundsException.
        String[] timesTemp = times.split("-");
        times_txt.setText(timesTemp[1]+"月");
        // Only the first row is made visible here. The label is hidden on every other row, so a
        // recycled view does not keep the visibility it had before.
        if (helper.getLayoutPosition()==0){
            times_txt.setVisibility(View.VISIBLE);
        }else{
            times_txt.setVisibility(View.GONE);
        }
        helper.setText(R.id.resone_text,item.getReason()==null?"":item.getReason());
        helper.setText(R.id.times_text,times);
        // A null op counts as 0, and the value shown is truncated toward zero, e.g. "15.9" shows
        // "+15". Only a non-zero double takes the sign colours; exactly zero shows "0" in the
        // content colour.
        double op=Double.parseDouble(item.getOp()==null?"0":item.getOp());
        if(op!=0.0){
            if(new Double(op).intValue()<0){
                data.setTextColor(context.getResources().getColor(R.color.content_color));
                data.setText(""+new Double(op).intValue());
            }else{
                data.setTextColor(context.getResources().getColor(R.color.colorAccent));
                data.setText("+"+new Double(op).intValue());
            }
        }else{
            data.setTextColor(context.getResources().getColor(R.color.content_color));
            helper.setText(R.id.integarNum_text,"0");
        }
    }
}
