/*
 * Turns a mention in text being typed into a small TextView with white text on a mention
 * background, with the leading @ removed.
 */
package com.aldemex.club.utils.awesome;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.utils.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对@字符添加背景
 */

public class AtInput implements AwesomeTextHandler.ViewSpanRenderer {

    private static final int textSizeInDips = 16;
    private static final int backgroundResource = R.drawable.common_mentions_background;

    @Override
    public View getView(String text, Context context) {

        TextView view = new TextView(context);
        String content = text;
        // Matches @ followed by Latin letters, CJK ideographs U+4E00–U+9FA5 or digits; only the
        // first match is used. For example, "@Tom_1" shows "Tom", because the underscore ends the
        // run. With no match, the view is styled but has no text.
        Pattern pattern = Pattern.compile("@" + "([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            String tmp = matcher.group();
            String atName = tmp.substring(1);//去除@符号
            view.setText(atName);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDips);
        view.setBackgroundResource(backgroundResource);
        view.setTextColor(context.getResources().getColor(R.color.white));
        return view;
    }
}
