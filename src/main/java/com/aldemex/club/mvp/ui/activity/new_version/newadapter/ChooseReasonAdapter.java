/*
 * Shows each plain string as the text of one row. The constructor takes only the layout, so the
 * list starts without data.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;

public class ChooseReasonAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public ChooseReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_reason,item);
    }
}
