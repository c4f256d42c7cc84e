/*
 * Keeps a process-wide static list of open pages so that all of them can be finished in one call.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云检测模块打开的页面: BaseActivity 创建时加入、销毁时移除; removeAllActivity 关闭全部
 */
public class ActivityController {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭全部记录的页面
     */
    public static void removeAllActivity() {
        // Works on a copy and clears the list first, so later removals from BaseActivity.onDestroy
        // never touch the list being looped over.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            // Pages already finishing are skipped, so finish() is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
