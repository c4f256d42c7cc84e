/*
 * Reads an integer setting from the app's default SharedPreferences, returning defValue when the
 * key is absent.
 */
package com.velvimex.core.base.wintone.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 证件识别的设置, 存在应用的默认配置文件中
 */
public class SharedPreferencesHelper {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
