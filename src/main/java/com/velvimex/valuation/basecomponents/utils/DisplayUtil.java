/*
 * Static helpers that throttle repeated clicks and pulls with timestamps kept in static fields,
 * check phone, bank card and name input with regular expressions, and make request ids.
 */
package com.velvimex.valuation.basecomponents.utils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 输入校验与防重复操作
 */
public class DisplayUtil {

    /**
     * 两次点击的最短间隔 (毫秒)
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * 两次下拉刷新的最短间隔 (毫秒)
     */
    private static final long FAST_DROP_INTERVAL = 1000;

    /**
     * Times of the last accepted click and pull, shared by all callers; both start at 0, so the
     * first call is not throttled.
     */
    private static long lastClickTime;
    private static long lastDropTime;

    /**
     * 是否是快速重复点击 (与上次点击相隔不到 500 毫秒)
     */
    public static synchronized boolean isFastDoubleClickView() {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so the window counts from the last
        // accepted click: clicks at 1000, 1300 and 1600 ms give false, true, false.
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否是快速重复下拉 (与上次下拉相隔不到 1 秒)
     */
    public static synchronized boolean isFastDrop() {
        long time = System.currentTimeMillis();
        if (time - lastDropTime < FAST_DROP_INTERVAL) {
            return true;
        }
        lastDropTime = time;
        return false;
    }

    /**
     * 手机号是否正确: 1 开头的 11 位数字
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 银行卡号是否有误: 不是 16 到 19 位数字时返回 true
     */
    public static boolean checkBankCardNumber(String cardNo) {
        // Inverted sense: true means the number is invalid, and null counts as invalid.
        return cardNo == null || !Pattern.matches("^\\d{16,19}$", cardNo);
    }

    /**
     * 姓名是否有误: 含有数字时返回 true
     */
    public static boolean checkTrueNameNumber(String name) {
        // Also inverted: true means a digit was found anywhere in the name, while null returns
        // false.
        return name != null && Pattern.compile("\\d").matcher(name).find();
    }

    /**
     * 是否是整百的数
     */
    public static boolean isHundredthValue(int value) {
        // Zero and negative multiples also count: -200 % 100 is 0.
        return value % 100 == 0;
    }

    /**
     * 请求的唯一标识 sid
     */
    public static String getSidFlag() {
        // A random UUID with its hyphens removed gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
