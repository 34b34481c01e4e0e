/*
 * Fills each row of the fixed notice_item layout with a notice's content and time. There are no
 * child clicks and no constructor data, so the list is set after construction.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.NoticeEntity;

/**
 * System notices: the text of each notice and when it was sent.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.notice_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity item) {
        helper.setText(R.id.notice_content, item.getContent());
        helper.setText(R.id.notice_time, item.getTime());
    }
}
