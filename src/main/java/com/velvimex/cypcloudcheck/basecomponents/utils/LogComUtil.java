/*
 * A thin wrapper that writes the tag and message unchanged to android.util.Log at info level.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogComUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
