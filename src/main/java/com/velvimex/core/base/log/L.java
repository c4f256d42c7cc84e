/*
 * Writes info and error messages to the platform log under one fixed tag.
 */
package com.velvimex.core.base.log;

import android.util.Log;

/**
 * 日志输出
 */
public class L {

    private static final String TAG = "L";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
