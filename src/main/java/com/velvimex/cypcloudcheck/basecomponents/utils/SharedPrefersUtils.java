/*
 * Reads and writes single values in the private "config" preferences file, with one overload per
 * stored type. Every write is committed before the method returns.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * 配置存储: 与 core、估值模块共用一个名为 "config" 的文件, 所以 "uid"、"mbCode"、"ssionId" 等键是共用的。
 * 值的类型由传入的值/默认值决定。
 */
public class SharedPrefersUtils {

    public static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously, so the caller's thread waits for the disk write.
        getSp(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        // Reading a key that was stored as another type, such as a String read of a key saved with
        // putValue(int), throws ClassCastException instead of returning the default.
        return getSp(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    /**
     * 推送的 ClientID (GeTuiPushReceiver 保存在 "ClientID" 下), 没有时为 ""
     */
    public static String getClientId() {
        // Takes the application context from CypAppUtils, so callers need no Context.
        return getSp(CypAppUtils.getContext()).getString("ClientID", "");
    }
}
