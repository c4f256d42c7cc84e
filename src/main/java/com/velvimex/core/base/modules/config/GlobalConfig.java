/*
 * Reads and writes string and integer settings in one private preferences file, fetching the file
 * through the shared context on every call.
 */
package com.velvimex.core.base.modules.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * 全局配置: 保存在名为 "global_config" 的本地配置文件中
 */
public class GlobalConfig {

    private static final String NAME = "global_config";

    private SharedPreferences getPreferences() {
        return CypAppUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "" for strings and as 0 for ints.
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
