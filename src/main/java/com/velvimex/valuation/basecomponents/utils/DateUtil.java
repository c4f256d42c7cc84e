package com.velvimex.valuation.basecomponents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 日期转换工具类
 *
 */
public class DateUtil {

    /**
     * 默认日期格式
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期字符串匹配格式
     */
    public static final String DATE_FORMAT_yyyyMMddHHmm = "yyyy-MM-dd HH:mm";

    /**
     * 单位为秒:一天
     */
    public static final long ONE_DAY_SECONDS = 86400;

    /**
     * 日期转换字符串
     *
     * @param date 日期对象
     * @return 字符串
     */
    public static String dateToString(Date date, String format) {

        if (date == null)
            return "";
        // Only an empty string falls back to the default format, and a null format would throw in
        // the SimpleDateFormat constructor.
        if ("".equals(format))
            format = DATE_FORMAT;
        // A new formatter is made on every call, so the method can be called from many threads
        // because no formatter is shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 日期按 yyyy-MM-dd HH:mm 格式转换为字符串
     *
     * @param date 日期对象
     */
    public static String dateToString(Date date) {
        if (date == null)
            return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 字符串转日期
     *
     * @param str    字符串
     * @param format 字符串格式
     */
    public static Date stringToDate(String str, String format) {

        // A null format throws here, before the check on str.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(format);

        if (str != null && !str.equals("")) {
            try {
                return dateFormatter.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Returns null for null or empty input and also when parsing fails.
        return null;
    }

    /**
     * 当前时间增加指定天数
     *
     * @param date 指定日期
     * @param day  天数
     */
    public static Date addDays(Date date, long day) {

        // Every day counts as exactly 86400 seconds, so crossing a daylight-saving change shifts
        // the wall-clock time by an hour.
        return addSeconds(date, ONE_DAY_SECONDS * day);
    }

    /**
     * 当前时间增加指定小时
     *
     * @param date 指定日期
     * @param hour 小时
     */
    public static Date addHours(Date date, long hour) {
        return addMinutes(date, 60 * hour);
    }

    /**
     * 当前时间增加指定分钟
     *
     * @param date   指定日期
     * @param minute 分钟
     */
    public static Date addMinutes(Date date, long minute) {

        return addSeconds(date, 60 * minute);
    }

    /**
     * 当前时间增加指定秒
     *
     * @param date 指定日期
     * @param s    秒
     */
    public static Date addSeconds(Date date, long s) {

        // This is long arithmetic, for example addDays(d, 2) adds 2*86400*1000 = 172800000 ms. A
        // null date throws NullPointerException.
        return new Date(date.getTime() + 1000 * s);
    }


    /**
     * 获取时区与 GMT 时区的差值
     */
    public static int getTimeZoneRawOffset(String timeZone) {
        // The offset is in milliseconds and ignores daylight saving. An unknown ID falls back to
        // GMT, which gives 0.
        return TimeZone.getTimeZone(timeZone).getRawOffset();
    }

    /**
     * 获取今天是一周中的第几天
     */
    public static int dayOfWeek() {
        GregorianCalendar calendar = new GregorianCalendar();

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        return day;
    }


    /**
     * 获取系统默认时区与 GMT 时区的差值
     * @return int 毫秒
     */
    public static int getDefaultTimeZoneRawOffset(){
        return TimeZone.getDefault().getRawOffset();
    }


    /**
     * Returns the local raw offset minus the other zone's, in ms. For example local UTC+8 against
     * "GMT" gives 28800000.
     */
    public static int getDiffTimeZoneRawOffset(String diffTimeZone){
        int defRawOffset = TimeZone.getDefault().getRawOffset();
        int diffRawOffset = TimeZone.getTimeZone(diffTimeZone).getRawOffset();
        return defRawOffset - diffRawOffset;
    }

}
