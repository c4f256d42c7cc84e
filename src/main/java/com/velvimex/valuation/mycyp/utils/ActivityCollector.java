/*
 * Static registry of activities that finishAll closes together; addActivity appends, and one list
 * is shared by all callers.
 */
package com.velvimex.valuation.mycyp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付流程中打开的页面 (订单结算、收银台、线下转账), 转账凭证提交成功后一起关闭
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有记录的页面 (已关闭的跳过), 并清空记录
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop rather than inside it avoids changing the list while it is being
        // iterated.
        activities.clear();
    }
}
