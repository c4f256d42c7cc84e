/*
 * Stamps a pull-to-refresh list's header with the current time, formatted as month-day
 * hour:minute.
 */
package com.velvimex.valuation.basecomponents.utils;

import com.velvimex.valuation.basecomponents.view.refreshview.PullToRefreshListViewLoop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表的工具
 */
public class PullToRefreshListViewLoopUtils {

    /**
     * 把当前时间设为刷新头上的最后更新时间, 如 "最后更新: 05-06 10:20"
     */
    public static void setLastUpDateTime(PullToRefreshListViewLoop view) {
        // Formats with the device's default locale and time zone.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        view.setLastUpdatedLabel("最后更新: " + time);
    }
}
