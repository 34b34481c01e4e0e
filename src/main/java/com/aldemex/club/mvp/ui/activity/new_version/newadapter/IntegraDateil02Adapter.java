/*
 * Binds a sectioned list of points records. Section headers show their header value followed by
 * the month character. Each child row shows the reason, the record date and the signed points
 * change from the wrapped HeadOneChild, coloured to set deductions apart from gains.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.ExamCourseSection;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.HeadOneChild;
import com.aldemex.club.utils.TimeUtil;

import java.util.List;

public class IntegraDateil02Adapter extends BaseSectionQuickAdapter<ExamCourseSection,BaseViewHolder>{

    public IntegraDateil02Adapter(int layoutResId, int sectionHeadResId, List<ExamCourseSection> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, ExamCourseSection item) {
        helper.setText(R.id.mouth_text01,item.header+"月");

    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCourseSection item) {
        HeadOneChild data = item.t;
        TextView data_txt = helper.getView(R.id.integarNum_text);
        TextView times_txt = helper.getView(R.id.mouth_text);

        // A null add time stays 0, and the date is then formatted from millisecond 0. Otherwise
        // the seconds value is multiplied by 1000.
        long t = 0;
        if (data.getAddtime() != null){
            t = Long.parseLong(data.getAddtime())*1000;
        }
        String times = TimeUtil.getYMDFromMillion(t);

        helper.setText(R.id.resone_text,data.getReason()==null?"":data.getReason());
        helper.setText(R.id.times_text,times);

        // A null op counts as "0". The number shown is the double truncated toward zero, so "-2.7"
        // shows -2, and "0.5" passes the non-zero test but shows "+0" in the accent colour.
        double op=Double.parseDouble(data.getOp()==null?"0":data.getOp());
        if(op!=0.0){
            if(new Double(op).intValue()<0){
                data_txt.setTextColor(mContext.getResources().getColor(R.color.content_color));
                // Negative values already carry their minus sign, so only the non-negative branch
                // adds "+".
                data_txt.setText(""+new Double(op).intValue());
            }else{
                data_txt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                data_txt.setText("+"+new Double(op).intValue());
            }
        }else{
            data_txt.setTextColor(mContext.getResources().getColor(R.color.content_color));
            helper.setText(R.id.integarNum_text,"0");
        }

    }
}
