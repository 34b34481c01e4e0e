/*
 * Supplies the three full-screen guide pages for a banner. The constructor stores three mipmap
 * resource ids as the data. onCreateItemView inflates one page per viewType, sets the matching
 * image as the background, fills a two-tone caption and either wires or hides the skip view.
 * getContent builds each caption by colouring the first phrase and appending the second without
 * styling.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.widget.banner.BannerAdapter;

import java.util.Arrays;

public class GlideAdapter extends BannerAdapter<Integer> {

    private LayoutInflater inflater;
    /**
     * Receives taps on the skip view of every page except the one at index getCount() - 1.
     */
    private View.OnClickListener onClickListener;

    public GlideAdapter(Context context, View.OnClickListener onClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
        setData(Arrays.asList(R.mipmap.pic_guide1, R.mipmap.pic_guide2, R.mipmap.pic_guide3));
    }

    /**
     * viewType serves as the page index: it picks the caption in the switch and, through getItem,
     * the drawable id, so index 1 gets pic_guide2 and the second caption. Indexes above 2 keep the
     * layout's default text.
     */
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_splash, parent, false);
        ImageView iv_guide = view.findViewById(R.id.iv_guide);
        View tv_skip = view.findViewById(R.id.tv_skip);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // On the page at index getCount() - 1 the skip view is removed from layout (GONE), and no
        // listener is attached to it.
        if (viewType == getCount() - 1)
            tv_skip.setVisibility(View.GONE);
        else
            tv_skip.setOnClickListener(onClickListener);

        switch (viewType) {
            case 0:
                tv_content.setText(getContent("全新", "家书呈现"));
                break;
            case 1:
                tv_content.setText(getContent("更多彩", "的业主专享活动"));
                break;
            case 2:
                tv_content.setText(getContent("美好云集", "遇见生活的万般美好"));
                break;
            default:
                break;
        }
        iv_guide.setBackgroundResource(getItem(viewType));
        return view;
    }

    /**
     * Example: top "ab" and bottom "cd" return "abcd" with only positions 0 and 1 in #F34644. The
     * EXCLUSIVE_EXCLUSIVE flag stops the span from spreading over text appended at its end, which
     * is why bottom keeps the default colour.
     */
    private CharSequence getContent(String top, String bottom) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34644"));//设置Span的颜色
        SpannableString spannableString = new SpannableString(top);//设置spannable 的富文本
        spannableString.setSpan(colorSpan, 0, top.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置font color
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();// 初始化一个builder
        spannableStringBuilder.append(spannableString);// 把之前的富文本插入到builder
        spannableStringBuilder.append(bottom);
        return spannableStringBuilder;
    }
}
