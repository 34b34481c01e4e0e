package com.aldemex.club.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 时间格式化工具, 参数都是毫秒
 */
public class TimeUtil {

    /**
     * Clicks closer together than this are ignored by isFastClick.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd", e.g. 2024-05-20.
     */
    public static String getYMDFromMillion(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * "HH:mm", e.g. 09:30.
     */
    public static String getHMFromMillion(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * "HH:mm:ss", e.g. 09:30:00.
     */
    public static String getHMSFromMillion(long millis) {
        return format("HH:mm:ss", millis);
    }

    /**
     * "yyyy.MM.dd", e.g. 2024.05.20.
     */
    public static String spiltYMDLong(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /**
     * "yyyy年MM月dd日", e.g. 2024年05月20日.
     */
    public static String spiltYMDLong02(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /**
     * True when the click may go ahead, i.e. the last accepted click was at least a second ago;
     * false for a repeated click within that second.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
