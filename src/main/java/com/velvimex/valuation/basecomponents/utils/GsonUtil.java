/*
 * Shares one Gson instance for every conversion from JSON text to an object of the given class.
 */
package com.velvimex.valuation.basecomponents.utils;

import com.google.gson.Gson;

/**
 * Json 与对象转换
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 转为对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
