/*
 * A lazily created singleton that reports whether a click comes within 500 ms of the last accepted
 * one.
 */
package com.velvimex.cypcloudcheck.checks.utils;

public class ClickUtils {
    private long lastClickTime;

    private ClickUtils() {
    }

    public static ClickUtils getInstance() {
        if (instance == null) {
            synchronized (ClickUtils.class) {
                if (instance == null) {
                    instance = new ClickUtils();
                }
            }
        }
        return instance;
    }

    private static volatile ClickUtils instance = null;

    /**
     * 防止快速点击事件
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click leaves lastClickTime unchanged, so the window is measured from the last
        // accepted click, not the latest tap.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
