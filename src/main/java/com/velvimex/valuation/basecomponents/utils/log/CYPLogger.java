/*
 * Thin static wrappers over android.util.Log at the verbose, debug, info and error levels.
 */
package com.velvimex.valuation.basecomponents.utils.log;

import android.content.Context;
import android.util.Log;

/**
 * 日志输出
 */
public class CYPLogger {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 以页面的类名作为 tag
     */
    public static void i(Context context, String msg) {
        // The tag is the context's simple class name, such as the activity's class; a null context
        // throws.
        Log.i(context.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
