/*
 * A single-text list whose items supply their own display text through the nested TextContent
 * interface. It is built with an initial list, which may be null.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;

import java.util.List;

public class CommonTextViewAdapter extends BaseQuickAdapter<CommonTextViewAdapter.TextContent, BaseViewHolder>{

    public CommonTextViewAdapter(@Nullable List<TextContent> data) {
        super(R.layout.item_commont_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextContent item) {
        helper.setText(R.id.tv_content, item.getContent());
    }

    public interface TextContent {
        CharSequence getContent();
    }
}
