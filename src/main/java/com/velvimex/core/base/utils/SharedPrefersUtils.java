/*
 * Stores and reads string and integer settings in the private preferences file named by NAME. Each
 * call opens the file through the given context.
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取; 与 valuation、cloud check 的同名工具共用名为 "config" 的配置文件
 */
public class SharedPrefersUtils {

    /**
     * Every method reads and writes this one file, so keys are shared with any other code that
     * opens the same name.
     */
    private static final String NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        // A key stored as another type, such as an int, makes the typed getter throw
        // ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
