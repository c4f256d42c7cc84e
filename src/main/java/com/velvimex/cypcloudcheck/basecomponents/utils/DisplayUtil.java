/*
 * Static helpers for input checks (phone number, date, search text), an app name lookup, a random
 * request id, and a process-wide click throttle kept in lastClickTime.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 输入校验与防重复操作
 */
public class DisplayUtil {

    /**
     * 两次点击的最短间隔 (毫秒)
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * 是否是快速重复点击 (与上次点击相隔不到 500 毫秒)
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not update lastClickTime: clicks at 1000, 1300 and 1600 ms give
        // false, true, false, since 1600 is 600 ms after 1000.
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 手机号是否正确: 1 开头的 11 位数字
     */
    public static boolean checkPhoneNum(String phone) {
        // A null phone returns false; "12345678901" passes and "2345678901" fails.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 日期是否为 yyyy-MM-dd 格式的有效日期, 如 2018-06-30
     */
    public static boolean checkDateFormat(String date) {
        // The pattern admits one- or two-digit months and days, such as 2018-6-3. Non-lenient
        // parsing then rejects impossible dates such as 2018-02-30.
        if (date == null || !Pattern.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$", date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        return format.parse(date, position) != null && position.getIndex() == date.length();
    }

    /**
     * 去掉搜索词中的特殊字符, 只留汉字、字母和数字
     */
    public static String reduceSpecialCharacter(String str) {
        return str.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(applicationInfo));
    }

    /**
     * 请求的唯一标识 sid
     */
    public static String getSidFlag() {
        // A random UUID with the hyphens removed: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
