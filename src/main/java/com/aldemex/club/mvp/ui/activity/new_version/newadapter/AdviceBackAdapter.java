/*
 * Binds one feedback record to a list row. The row shows the message and its send time. Only when
 * the record is marked as replied does it also show a reply block with the reply text and reply
 * time. Each timestamp string is parsed as seconds, multiplied by 1000, and formatted by TimeUtil
 * into a date part and a time part joined by a space.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.AdvicesData;
import com.aldemex.club.utils.TimeUtil;

import java.util.List;

public class AdviceBackAdapter extends BaseQuickAdapter<AdvicesData,BaseViewHolder> {
    public AdviceBackAdapter(int layoutResId, @Nullable List<AdvicesData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvicesData item) {
        LinearLayout layout= helper.getView(R.id.show_system_back);
        // A null add time leaves 0, so the row shows how millisecond 0 is formatted instead of
        // blank text.
        long t = 0;
        if (item.getAddtime()!= null){
            t=Long.parseLong(item.getAddtime())*1000;
        }
        String times = TimeUtil.getYMDFromMillion(t);
        long t2 = 0;

        if (item.getAddtime()!= null){
            t2=Long.parseLong(item.getAddtime())*1000;
        }
        String times01 =TimeUtil.getHMFromMillion(t2);

        // Drops the first five characters of the formatted date string before appending the time
        // part.
        helper.setText(R.id.item_old_times001,times.substring(5)+" "+times01);
        helper.setText(R.id.item_old_send_mes,item.getMsg());

        if (item.getIs_reply()!= null){
            if (item.getIs_reply().equals("1")){
                layout.setVisibility(View.VISIBLE);
                long t3 = 0;
                if (item.getRe_addtime()!= null){
                    t3=Long.parseLong(item.getRe_addtime())*1000;
                }
                String times02 = TimeUtil.getYMDFromMillion(t3);
                long t4 = 0;
                if (item.getRe_addtime()!= null){
                    t4=Long.parseLong(item.getRe_addtime())*1000;
                }
                String times04 = TimeUtil.getHMFromMillion(t4);

                helper.setText(R.id.item_old_backtimes002,times02.substring(5)+" "+times04);
                helper.setText(R.id.item_old_backMes,item.getReply());
            }else {
                // Hiding the block alone is not enough: the reply texts are cleared too, so a
                // recycled row never carries another record's reply.
                layout.setVisibility(View.GONE);
                helper.setText(R.id.item_old_backtimes002,"");
                helper.setText(R.id.item_old_backMes,"");
            }
        }else {
            layout.setVisibility(View.GONE);
            helper.setText(R.id.item_old_backtimes002,"");
            helper.setText(R.id.item_old_backMes,"");
        }
    }
}
