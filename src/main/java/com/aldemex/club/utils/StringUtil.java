/*
 * String parsing and validation helpers. They provide numeric parsing that falls back instead of
 * throwing, a current-time stamp, regex checks for phone numbers, passwords and nicknames, and a
 * dotted version comparison.
 */
package com.aldemex.club.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 字符串工具
 */
public class StringUtil {

    public static long stringToLong(String s) {
        long l = 0;
        try {
            // A null or non-numeric string throws NumberFormatException, which is caught, so the
            // result is 0.
            l = Long.valueOf(s).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return l;
    }

    public static int stringToInt(String s, int i) {
        int n = i;
        try {
            // Same fallback, but returning the caller's default i; for example, "12a" with default
            // 0 gives 0.
            n = Integer.valueOf(s).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return n;
    }

    public static String getData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 校验字符串
     */
    public static String checkString(String tag, String defVal) {
        return TextUtils.isEmpty(tag) ? defVal : tag;
    }

    /**
     * 判断手机号码
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // phoneNum must not be null. The anchors make find act as a full match: exactly 11 digits
        // starting with 1.
        phoneNum = phoneNum.trim();
        /**
         正则表达式：验证手机号
         */
        String REGEX_MOBILE = "^1[0-9]{10}$";
        // 把正则表达式编译成正则表达式对象
        Pattern p = Pattern.compile(REGEX_MOBILE);
        // 匹配正则表达式
        Matcher m = p.matcher(phoneNum);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 正则表达式：验证密码
     * <p>
     * ⦁	6-20位字符，由字母和数字/特殊符号组成
     * ⦁	应输入6-20个字符，包括字母、符号或数字，
     * ⦁	区分大小写
     * 6-20位字符，由字母和数字/特殊符号组成
     */
    public static boolean checkPwd(String pwd) {
        pwd = pwd.trim();
        // Accepts 6 to 20 characters from digits, letters and @!$%^&*(), not all of one kind.
        // "abc123" passes, "123456" fails, and "abc#12" fails because # is not allowed.
        String REGEX_PWD = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![@!$%^&*()]+$)[\\da-zA-Z@!$%^&*()]{6,20}$";
        Pattern p = Pattern.compile(REGEX_PWD);
        Matcher m = p.matcher(pwd);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 正则表达式：验证昵称（支持汉字，字母，数字，下划线）
     */
    public static boolean checkNickname(String nickname) {
        nickname = nickname.trim();
        // \x{...} is the Java regex form for the CJK range; the trimmed name must be one or more
        // allowed characters, with no spaces inside.
        String REGEX = "^[\\x{4e00}-\\x{9fa5}A-Za-z0-9_]+$";
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(nickname);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    public static int compareVersion(String source1, String source2) {
        if (source1.equals(source2)) {
            return 0;
        } else {
            String[] arr1 = source1.split("\\.");
            String[] arr2 = source2.split("\\.");
            int index = 0;
            int minLen = Math.min(arr1.length, arr2.length);
            int diff = 0;
            // Compares segment by segment as integers until one differs, so "1.10" is newer than
            // "1.9"; a non-numeric segment throws NumberFormatException.
            while (index < minLen
                    && (diff = Integer.parseInt(arr1[index])
                    - Integer.parseInt(arr2[index])) == 0) {
                index++;
            }
            // On a shared prefix, the longer version wins only if one of its extra segments is
            // above zero, so "1.0.0" equals "1".
            if (diff == 0) {
                for (int i = index; i < arr1.length; i++) {
                    if (Integer.parseInt(arr1[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < arr2.length; i++) {
                    if (Integer.parseInt(arr2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        }
    }
}
