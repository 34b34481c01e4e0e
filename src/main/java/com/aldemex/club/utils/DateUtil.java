/*
 * Turns timestamp strings into localized relative phrases through plural resources: getTimeAgo for
 * elapsed time, and getTimeRemaining and getRemainingTime for time left. Each parses the string,
 * converts it and the current clock to whole seconds, and picks the largest unit the difference
 * reaches. Integer division then truncates the count in that unit. All three share the unit
 * constants below, and the two methods without a pattern argument also share the single sdf
 * formatter. dateToString separately renders a millisecond count as a date.
 */
package com.aldemex.club.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.aldemex.club.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    private static final int SECONDS = 1;
    private static final int MINUTES = SECONDS * 60;
    private static final int HOURS = MINUTES * 60;
    private static final int DAYS = HOURS * 24;
    private static final int WEEKS = DAYS * 7;
    /**
     * A month counts as 28 days, which is 2,419,200 seconds, and a year as 12 such months, which
     * is 29,030,400 seconds (336 days).
     */
    private static final int MONTHS = DAYS * 28;
    private static final int YEARS = MONTHS * 12;

    /**
     * Parses in the device's default time zone; input that does not match this pattern makes parse
     * throw ParseException.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 获取多久以前
     *
     * @param t 传入的时间。
     */
    public static String getTimeAgo(Context context, String t) {
        try {
            int ago = (int) (sdf.parse(t).getTime() / 1000);
            int now = (int) (System.currentTimeMillis() / 1000);
            int diff = now - ago;
            Resources res = context.getResources();
            // A time in the future is returned as the raw input string.
            if (diff < 0) {
                return t;
            }
            if (diff < 1 * MINUTES) {
                diff = diff / SECONDS;
                // getQuantityString picks the plural form by the count and also formats the same
                // count into the text.
                return res.getQuantityString(R.plurals.time__seconds_ago, diff, diff);
            }
            if (diff < 1 * HOURS) {
                diff = diff / MINUTES;
                return res.getQuantityString(R.plurals.time__minutes_ago, diff, diff);
            }
            if (diff < 1 * DAYS) {
                diff = diff / HOURS;
                return res.getQuantityString(R.plurals.time__hours_ago, diff, diff);
            }
            if (diff < 1 * WEEKS) {
                diff = diff / DAYS;
                return res.getQuantityString(R.plurals.time__days_ago, diff, diff);
            }
            // Example: 20 days is 1,728,000 seconds, which is under a month, so it becomes
            // 1,728,000 / 604,800 = 2 weeks ago.
            if (diff < 1 * MONTHS) {
                diff = diff / WEEKS;
                return res.getQuantityString(R.plurals.time__weeks_ago, diff, diff);
            }
            if (diff < 1 * YEARS) {
                diff = diff / MONTHS;
                return res.getQuantityString(R.plurals.time__months_ago, diff, diff);
            }
            diff = diff / YEARS;
            return res.getQuantityString(R.plurals.time__years_ago, diff, diff);
        } catch (ParseException e) {
            return t;
        }
    }

    /**
     * 获取剩余时间
     */
    public static String getTimeRemaining(Context context, String t) {
        try {
            int ago = (int) (sdf.parse(t).getTime() / 1000);
            int now = (int) (System.currentTimeMillis() / 1000);
            int diff = ago - now;
            Resources res = context.getResources();
            // An end time that has already passed yields the fixed finished text instead of a
            // count.
            if (diff < 0) {
                return "活动结束";
            }
            // Units are tested from largest down with strict comparisons, so exactly 3,600 seconds
            // left misses the hour test and shows as 60 minutes.
            if (diff > 1 * YEARS) {
                diff = diff / YEARS;
                return res.getQuantityString(R.plurals.time__years_remaining, diff, diff);
            }

            if (diff > 1 * MONTHS) {
                diff = diff / MONTHS;
                return res.getQuantityString(R.plurals.time__months_remaining, diff, diff);
            }

            if (diff > 1 * WEEKS) {
                diff = diff / WEEKS;
                return res.getQuantityString(R.plurals.time__weeks_remaining, diff, diff);
            }

            if (diff > 1 * DAYS) {
                diff = diff / DAYS;
                return res.getQuantityString(R.plurals.time__days_remaining, diff, diff);
            }

            if (diff > 1 * HOURS) {
                diff = diff / HOURS;
                return res.getQuantityString(R.plurals.time__hours_remaining, diff, diff);
            }

            if (diff > 1 * MINUTES) {
                diff = diff / MINUTES;
                return res.getQuantityString(R.plurals.time__minutes_remaining, diff, diff);
            }
            // Under a minute the count is the seconds left, which is 0 when the end time is this
            // very second.
            diff = diff / SECONDS;
            return res.getQuantityString(R.plurals.time__seconds_remaining, diff, diff);
        } catch (ParseException e) {
            return t;
        }
    }

    /**
     * 获取剩余时间
     */
    public static String getRemainingTime(Context context, String t, String dateFormat) {
        try {
            // A new formatter is built from the caller's pattern on each call. An invalid pattern
            // throws IllegalArgumentException, which the catch below turns into an empty string,
            // just like a parse failure or a null input.
            int ago = (int) (new SimpleDateFormat(dateFormat).parse(t).getTime() / 1000);
            int now = (int) (System.currentTimeMillis() / 1000);
            int diff = ago - now;
            Resources res = context.getResources();
            // Unlike getTimeRemaining, an end time that has passed gives an empty string.
            if (diff < 0) {
                return "";
            }
            if (diff > 1 * YEARS) {
                diff = diff / YEARS;
                return res.getQuantityString(R.plurals.time__years_remaining, diff, diff);
            }

            if (diff > 1 * MONTHS) {
                diff = diff / MONTHS;
                return res.getQuantityString(R.plurals.time__months_remaining, diff, diff);
            }

            if (diff > 1 * WEEKS) {
                diff = diff / WEEKS;
                return res.getQuantityString(R.plurals.time__weeks_remaining, diff, diff);
            }

            if (diff > 1 * DAYS) {
                diff = diff / DAYS;
                return res.getQuantityString(R.plurals.time__days_remaining, diff, diff);
            }

            if (diff > 1 * HOURS) {
                diff = diff / HOURS;
                return res.getQuantityString(R.plurals.time__hours_remaining, diff, diff);
            }

            if (diff > 1 * MINUTES) {
                diff = diff / MINUTES;
                return res.getQuantityString(R.plurals.time__minutes_remaining, diff, diff);
            }
            diff = diff / SECONDS;
            return res.getQuantityString(R.plurals.time__seconds_remaining, diff, diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String dateToString(String tm) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // tm is a millisecond count as text. A non-numeric value becomes 0 through stringToLong,
        // which gives the epoch date in the default time zone.
        return df.format(new Date(StringUtil.stringToLong(tm)));
    }
}
