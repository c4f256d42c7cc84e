/*
 * Formats the current device time; a fresh SimpleDateFormat per call avoids sharing that
 * non-thread-safe class.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 统计时间: 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentStatisticsTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
