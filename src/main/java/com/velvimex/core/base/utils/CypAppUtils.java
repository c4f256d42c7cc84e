package com.velvimex.core.base.utils;

import android.content.Context;

/**
 * 应用级工具: 持有 Application 的 context(由 BaseApplication 在 onCreate 时设置)
 */
public class CypAppUtils {

    /**
     * Null until init runs; every helper that reads it depends on that.
     */
    private static Context context;

    /**
     * 宿主应用的编号; 没有配置时为空串
     */
    private static String appCode = "";

    /**
     * 定位地点; 没有定位时为空串
     */
    private static String location = "";

    private CypAppUtils() {
    }

    /**
     * 由 Application 在 onCreate 时调用
     */
    public static void init(Context ctx) {
        // Keeps the application context so no Activity is held. Falls back to ctx when that is
        // null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String getLocation() {
        return location;
    }
}
