/*
 * Same click behaviour as AtShow: the user id comes from the first quoted run of digits. getView,
 * however, takes the name from a run that follows a ">" character instead of an @, so no marker is
 * shown.
 */
package com.aldemex.club.utils.awesome;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoAtShow implements AwesomeTextHandler.ViewSpanRenderer, AwesomeTextHandler.ViewSpanClickListener {

    private static final int textSizeInDips = 16;

    @Override
    public void onClick(String text, Context cxt) {

        String content = text;
        Pattern p = Pattern.compile("\"\\d+\"");
        Matcher m = p.matcher(content);
        String userId = "";
        if (m.find()) {
            userId = m.group(0).replace("\"", "");
        }

        if (userId.equals("")) {
            T.showShort("该用户不存在");
        } else {
            Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
            // Put as a plain extra; it lands in the same extras bundle that AtShow fills through a
            // Bundle, under the same "userId" key.
            intent.putExtra("userId", userId);
            cxt.startActivity(intent);
        }
    }

    @Override
    public View getView(String text, Context context) {

        TextView view = new TextView(context);
        // For example, "<a>Lily</a>" matches ">Lily" and shows "Lily", since substring(1) drops
        // the ">". With no match, the view is styled but empty.
        Pattern pattern = Pattern.compile(">" + "([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String tmp = matcher.group();
            view.setText(tmp.substring(1));
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDips);
        view.setBackgroundResource(R.drawable.at_show_bg);
        view.setTextColor(context.getResources().getColor(R.color.blue2));
        return view;
    }
}
