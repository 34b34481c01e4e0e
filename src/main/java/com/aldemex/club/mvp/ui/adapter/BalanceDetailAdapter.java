/*
 * Lists balance changes with a description, the changed amount and a formatted time. The time
 * string is parsed to a long, taken as seconds, multiplied by 1000 and formatted as year-month-day
 * with hours, minutes and seconds.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.BalanceDetailEntity;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.StringUtil;

public class BalanceDetailAdapter extends BaseQuickAdapter<BalanceDetailEntity, BaseViewHolder>{

    public BalanceDetailAdapter() {
        super(R.layout.item_balance_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceDetailEntity item) {
        helper.setText(R.id.tv_action_description, item.getActionDesc());
        helper.setText(R.id.tv_exchange_price, item.getChangeNum());
        helper.setText(R.id.tv_exchange_time, ProjectUtil.timeFormat(StringUtil.stringToLong(item.getTime()) * 1000L, "yyyy-MM-dd HH:mm:ss"));
    }
}
