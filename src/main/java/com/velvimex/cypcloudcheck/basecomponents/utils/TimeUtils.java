/*
 * Formats the current time to the millisecond, with a new SimpleDateFormat for each call because
 * that class is not thread-safe.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间 (到毫秒), 用于日志
     */
    public static String getNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
