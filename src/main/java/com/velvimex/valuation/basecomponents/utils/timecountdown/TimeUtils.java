/*
 * Formats the current time with millisecond precision, using the device's default locale and time
 * zone.
 */
package com.velvimex.valuation.basecomponents.utils.timecountdown;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间, 精确到毫秒, 如 2019-05-06 10:20:30.123
     */
    public static String getNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
