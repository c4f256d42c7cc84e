/*
 * Throttles two independent kinds of calls, each through its own static timestamp shared across
 * the process, and returns true only for the first call or when a call comes more than two seconds
 * after the previous call of the same kind.
 */
package com.velvimex.cypcloudcheck.checks.utils;

public class CheckSingleEventManager {
    private static long lastTime;
    private static long lastVideoTime;
    private static final int DEFAULT_TIME = 2000;

    /**
     * 判断接口调用,默认两秒
     */
    public static boolean isSingle() {
        boolean isEvent = false;
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = currentTime;
            isEvent = true;
        } else {
            long intervalTime = currentTime - lastTime;
            if (intervalTime > DEFAULT_TIME) {
                isEvent = true;
            }
            // The timestamp moves on every call, accepted or not, so calls 1.5 s apart are all
            // rejected after the first; a gap of exactly 2000 ms is also rejected.
            lastTime = currentTime;

        }
        return isEvent;
    }

    public static boolean isSingleFinish() {
        boolean isEvent = false;
        long currentTime = System.currentTimeMillis();
        if (lastVideoTime == 0) {
            lastVideoTime = currentTime;
            isEvent = true;
        } else {
            long intervalTime = currentTime - lastVideoTime;
            if (intervalTime > DEFAULT_TIME) {
                isEvent = true;
            }
            lastVideoTime = currentTime;

        }
        return isEvent;
    }

}
