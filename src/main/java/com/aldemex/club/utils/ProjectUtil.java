/*
 * Static helpers for the club app's screens. Rich text moves through three steps: emojiFormat
 * escapes user text and turns known emoticon codes into img tags, getReplyContent wraps such
 * content in a reply link, and toSpanned renders the markup, resolving each img name to an
 * emoticon drawable. route opens in-app pages from URLs after checking login and gold-card status
 * in App's account info, and shows a dialog instead when a check fails. The remaining helpers
 * format times, counts, titles and scores, build web URLs, and inflate an empty-list view.
 */
package com.aldemex.club.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.integration.AppManager;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.utils.awesome.Html;
import com.aldemex.club.utils.emoji.EmoticonUtil;
import com.aldemex.club.widget.LevelImageSpan;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ================================================
 * 项目工具
 * <p>
 * ================================================
 */

public class ProjectUtil {

    /**
     * 格式化回复内容
     */
    public static String getReplyContent(String userName, String u, String content) {
        // The user id and name are escaped; the content is already markup from emojiFormat.
        return String.format("回复<a href='%s'><font color='#009ff2'>%s</font></a>：%s", TextUtils.htmlEncode(u), TextUtils.htmlEncode(userName), content);
    }

    /**
     * 格式化HTML
     */
    public static CharSequence toSpanned(String html, final Context context) {
        // Without a context no drawables can be loaded, so the markup is returned unrendered.
        if (context == null) return html;
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html, imageName -> {
            Drawable drawable = context.getResources().getDrawable(EmoticonUtil.getImgByName(imageName));//获取表情图片
            // A drawable draws nothing until it has bounds; using its intrinsic size makes each
            // emoticon appear at its resource size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;

        }, null);
    }

    /**
     * 格式化表情
     */
    public static String emojiFormat(String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return "";
        }

        // Matches a bracketed run of CJK or word characters such as "[abc]". A match never
        // contains $ or \, so appendReplacement takes the replacement text literally.
        String partten = "\\[([\u4e00-\u9fa5\\w])+]";
        Pattern p = Pattern.compile(partten);
        // The user's text is escaped first, so only the emoticons become markup.
        Matcher m = p.matcher(TextUtils.htmlEncode(emoji));
        StringBuffer sb = new StringBuffer();

        while (m.find()) {
            String key = m.group();
            // Unknown codes are skipped here but not lost: the next appendReplacement or
            // appendTail copies everything from the last replacement onward, including them.
            if (EmoticonUtil.getEmoticons().containsKey(key)) {
                m.appendReplacement(sb, "<img src=\"" + key + "\" />");
            }
        }

        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 获取积分显示文本
     */
    public static CharSequence getScoreString(Context context, int score) {
        //“添加成功您已获得 {积分数字:红色} 积分”
        SpannableString ss = new SpannableString(String.valueOf(score));
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_common_red));
        // Only the digits are coloured; for example, a score of 20 renders "20" in red between the
        // fixed prefix and suffix.
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder("添加成功您已获得 ");
        builder.append(ss).append(" 积分");
        return builder;
    }

    /**
     * 剩余时间 Ms
     * 时:分:秒，超过一天显示多少天
     */
    public static String getMinuteSecond(long ms) {
        // ms is split into whole days, hours, minutes and seconds. For example, 3,725,000 ms is 0
        // days, 1 h, 2 min and 5 s, which gives "01:02:05".
        long day = ms / (1000 * 60 * 60 * 24);
        long hour = (ms - (day * 1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (ms - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60)) / (1000 * 60);
        long second = (ms - (day * 1000 * 60 * 60 * 24) - (hour * 1000 * 60 * 60) - (minute * 1000 * 60)) / 1000;
        String h = hour < 10 ? "0" + hour : hour + "";
        String m = minute < 10 ? "0" + minute : minute + "";
        String s = second < 10 ? "0" + second : second + "";
        if (day > 0) {
            // day + 1 is added as a number before concatenation, so 26 hours left (day = 1) shows
            // as 2天.
            return day + 1 + "天";
        } else {
            return String.format("%s:%s:%s", h, m, s);
        }
    }

    /**
     * timestamp is in milliseconds and is formatted in the default time zone; a null or empty
     * pattern falls back to the full date and time.
     */
    public static String timeFormat(long timestamp, String format) {
        SimpleDateFormat formatter;
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        formatter = new SimpleDateFormat(format);

        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    /***
     * 活动时间格式化
     *
     */
    public static String activityTimeFormat(long timestamp, String format) {
        // Unlike timeFormat, timestamp here is in seconds and is shown in the fixed GMT+8 zone.
        // format is appended as trailing text, not used as a pattern.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.SIMPLIFIED_CHINESE);
        calendar.setTimeInMillis(timestamp * 1000);
        return getMonthDayWeek(calendar) + " " + getActivityHourMinute(calendar) + " " + format;
    }

    private static String getMonthDayWeek(Calendar c) {
        // Calendar months start at 0, hence the + 1. DAY_OF_WEEK starts at 1 for Sunday, so
        // subtracting 1 maps it onto getActivityWeek's range of 0 to 6.
        return c.get(Calendar.MONTH) + 1 + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 " + getActivityWeek(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static String getActivityHourMinute(Calendar c) {
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        // Hour and minute are zero-padded, so 9:05 becomes "09:05".
        return (h < 10 ? "0" + h : h + "") + ':' + (m < 10 ? "0" + m : m + "");
    }

    /**
     * 格式化活动的title，一些title使用|将短题和长题分隔开
     */
    public static CharSequence formatActivityTitle(String title) {
        if (title == null) return "";
        // Splits at the first | only, so "A|B|C" becomes "A" and "B|C" on two lines.
        return title.contains("|") ? TextUtils.join("\n", title.split("\\|", 2)) : title;
    }

    /**
     * typeName 为 "3" 时在名称后加图标
     */
    public static CharSequence formatActivityName(Context context, String name, String typeName) {
        if (name == null) return "";
        // TextUtils.equals accepts null, so a null typeName just returns the plain name.
        if (!TextUtils.equals(typeName, "3")) return name;
        // The object replacement character is the one-character placeholder that carries the
        // LevelImageSpan icon after the name.
        SpannableString ss = new SpannableString("\uFFFC");
        ss.setSpan(new LevelImageSpan(context, R.mipmap.icon_label_vip), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        builder.append(ss);
        return builder;
    }

    /**
     * 获取商城主页url
     */
    public static String getJDHtmlUrl() {
        // This is the mall host plus a fixed page path; if the URL goes through route, its login
        // parameter makes route require sign-in first.
        return UrlConfig.urlConfig.HOST.getMallHost() + "staticHtml/jd_shop/index.html?WEB_SHOW_HEADER=0&login=1";
    }

    /**
     * 获取某个html网页
     */
    public static String getHtmlUrl(String url) {
        return UrlConfig.urlConfig.HOST.getDefHost() + url;
    }

    /**
     * 进行路由
     */
    public static void route(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(context, "路径错误");
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            ToastUtil.showToast(context, "路径错误");
        }

        if (uri == null) return;
        // getQueryParameterNames throws on opaque URIs such as a mailto: link, so those are turned
        // away before the access checks.
        if (!uri.isHierarchical()) {
            ToastUtil.showToast(context, "路径错误");
            return;
        }
        // Access rules depend only on the query parameter names. Their values are ignored, and
        // login is checked before goldCard. A URL that no screen takes for the custom VIEW action
        // is a bad path too.
        Activity originActivity = (context instanceof Activity) ? (Activity) context : AppManager.getAppManager().getTopActivity();
        //需要登录
        if (uri.getQueryParameterNames().contains("login") && !App.getAccountInfo().isOnline()) {
            // The dialog and any screen it opens use originActivity, which is the caller when
            // context is an Activity and the app's top activity otherwise.
            new CommonDialog.Builder(originActivity)
                    .setTitle("请先登录")
                    .setNegativeName("取消")
                    .setPositiveName("去登录")
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        originActivity.startActivity(new Intent(originActivity, LoginActivity.class));
                    }).create().show();
            return;
        }
        //需要金卡
        if (uri.getQueryParameterNames().contains("goldCard") && !App.getAccountInfo().isGoldCard()) {
            new CommonDialog.Builder(originActivity)
                    .setHint("此功能仅金卡用户可用")
                    .setPositiveName("去绑定")
                    .setNegativeName("取消")
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        originActivity.startActivity(new Intent(originActivity, BindHouseActivity.class));
                    }).create().show();
            return;
        }

        //开始路由
        try {
            // The target is chosen by intent resolution on the app's custom VIEW action, with the
            // full URI as data, so each routable screen must declare a matching filter.
            originActivity.startActivity(new Intent("com.cdvanke.club.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "路径错误");
        }
    }

    /**
     * 获取一个空态view
     */
    public static View getListEmptyView(Context context, CharSequence message, int resId) {
        // The view is inflated without a parent, so the layout root's layout_ attributes are not
        // applied; the caller that adds the view decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load_statue, null);
        TextView tvMessage = view.findViewById(R.id.tv_statue_message);
        ImageView ivImage = view.findViewById(R.id.iv_statue);
        tvMessage.setText(message);
        ivImage.setBackgroundResource(resId);
        return view;
    }

    /**
     * 数字格式化
     */
    @SuppressLint("DefaultLocale")
    public static String numberFromt(String count) {
        if (TextUtils.isEmpty(count)) return "0";
        // Non-numeric text becomes 0 through stringToInt's default.
        int number = StringUtil.stringToInt(count, 0);
        if (number >= 10000) {
            float x = number / 10000f;
            // Two decimals in the default locale: 12345 gives "1.23w", 1500 gives "1.50k", and
            // 9999 rounds up to "10.00k".
            return String.format("%.2fw", x);
        } else if (number >= 1000) {
            float x = number / 1000f;
            return String.format("%.2fk", x);
        }
        return String.format("%s", number);
    }

    /**
     * 获取app version
     */
    public static String getVersion() {
        String version = "5.0.1";
        String[] arr = version.split("\\.");
        // A four-part version keeps only its first three parts; this three-part value is returned
        // as written.
        return arr.length == 4 ? TextUtils.join(".", Arrays.asList(arr).subList(0, 3)) : TextUtils.join(".", arr);
    }

    public static String getApkName(ConfigEntiy.Version versionInfo) {
        // A fixed prefix followed by the current time in milliseconds, so every call gives a
        // different name.
        return "cdvanke" + System.currentTimeMillis();
    }

    /**
     * 周
     *
     * @param weekOfDate 0 - 6
     */
    private static String getActivityWeek(int weekOfDate) {
        if (weekOfDate == 0) {
            return "周日";
        } else if (weekOfDate == 1) {
            return "周一";
        } else if (weekOfDate == 2) {
            return "周二";
        } else if (weekOfDate == 3) {
            return "周三";
        } else if (weekOfDate == 4) {
            return "周四";
        } else if (weekOfDate == 5) {
            return "周五";
        } else if (weekOfDate == 6) {
            return "周六";
        }
        return "";
    }

    /**
     * 评分转文本
     */
    public static String ratingToLevelName(float rating) {
        // Only the whole values 1 to 5 have their own text; anything else, including 0 or 2.5,
        // gets the top label.
        if (rating == 1) {
            return "很差";
        } else if (rating == 2) {
            return "不达预期";
        } else if (rating == 3) {
            return "一般";
        } else if (rating == 4) {
            return "满意";
        } else if (rating == 5){
            return "很满意";
        } else {
            return "很满意";
        }
    }

}
