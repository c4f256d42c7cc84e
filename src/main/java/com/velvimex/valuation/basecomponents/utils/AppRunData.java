/*
 * Keeps a process-wide map of runtime values behind static get, getStr, put and pop calls, and all
 * of them go through getBusinessData.
 */
package com.velvimex.valuation.basecomponents.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 程序运行时数据集合
 */

public class AppRunData {
    private static Map<String, Object> businessData;

    private AppRunData() {
        businessData = new HashMap<String, Object>();
    }

    public static Map<String, Object> getBusinessData() {
        // The map is created lazily and is also replaced whenever it is empty. The private
        // constructor does the assignment, so new AppRunData() is called only for that side
        // effect.
        if (businessData == null || businessData.size() <= 0) {
            new AppRunData();
        }
        return businessData;
    }

    /**
     * 获取保存的数据
     *
     * @param key 指定键
     */
    public static Object get(String key) {
        return getBusinessData().get(key);
    }

    /**
     * 获取保存的数据，返回字符串
     *
     * @param key
     * @return 为null返回空字符串
     */
    public static String getStr(String key) {
        Object o = getBusinessData().get(key);
        // A missing key or a null value gives an empty string. A stored value that is not a String
        // makes this cast throw ClassCastException.
        String s = o == null ? "" : (String) o;
        return s;
    }

    /**
     * 保存数据到运行程序数据中。
     *
     * @param key   指定键
     * @param value 值
     */
    public static void put(String key, Object value) {
        if (getBusinessData() != null) {
            getBusinessData().put(key, value);
        }
    }

    /**
     * 获取保存的数据
     *
     * @param key 指定键
     */
    public static Object pop(String key) {
        // Returns the same value as get(key) and leaves the entry in the map.
        return getBusinessData().get(key);
    }

    /**
     * 清空map集合
     */
    public void clear() {
        getBusinessData().clear();
    }
}
