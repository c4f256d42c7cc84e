/*
 * Two small helpers: getString reads a string resource through the application object, and
 * getTimeStamp returns the current time in milliseconds as text.
 */
package com.velvimex.valuation.jsbridgewv.utils;

import com.velvimex.valuation.basecomponents.application.CYPApplication;

/**
 * 字符串工具
 */
public class JsStringUtils {

    /**
     * 读取字符串资源
     */
    public static String getString(int resId) {
        return CYPApplication.getApplication().getString(resId);
    }

    /**
     * 当前时间戳 (毫秒), 用作文件名
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
