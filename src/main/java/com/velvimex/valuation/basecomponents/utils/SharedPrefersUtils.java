/*
 * Static read and write helpers over one private SharedPreferences file: typed putValue/getValue
 * overloads for each supported type, plus put/get, which choose the type at run time from the
 * value or the default. Each write commits synchronously before returning. A key must be read with
 * the same type it was written with.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储: 与 core、云检测模块共用一个名为 "config" 的文件, 所以 "uid"、"mbCode"、"ssionId" 等键是共用的。
 * 值的类型由传入的值/默认值决定。
 */
public class SharedPrefersUtils {

    /**
     * Any other code that opens "config" directly sees the same entries.
     */
    public static final String FILE_NAME = "config";

    /**
     * Opens the file by name on each call, in private mode, so only this app can read it.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // commit() finishes the write before returning; its boolean result is ignored.
        getSp(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static void putValue(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    public static void putValue(Context context, String key, float value) {
        getSp(context).edit().putFloat(key, value).commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        // Reading a key stored with another type throws ClassCastException, for example
        // getValue(context, key, 0) on a key that was saved as a String.
        return getSp(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static long getValue(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static float getValue(Context context, String key, float defValue) {
        return getSp(context).getFloat(key, defValue);
    }

    /**
     * 按值的类型保存 (String、Integer、Boolean、Long、Float, 其它类型存为 toString())
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // The value's run-time class picks the putter; for example, an Integer 3 goes through
        // putInt.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double or null, is stored as its string form, so null
            // becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        // The default's class decides which getter is used, so the default must match the type the
        // key was stored with.
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // Any other default is read as a string: a Double default of 1.5 becomes "1.5", and a null
        // default returns null when the key is missing.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
