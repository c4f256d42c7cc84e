/*
 * Holds process-wide request data in static fields: a shared header map, a parameter map and a
 * base URL that other code assigns. getHeader refills the fixed device and app keys on each call
 * and returns that same map instance. Keys merged in earlier through setHttpHeader therefore stay,
 * unless getHeader writes the same key, in which case its value wins.
 */
package com.velvimex.core.base.api;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.FilterMap;
import com.velvimex.core.base.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

//网络请求数据类
public class HttpData {
    //仿FastJson 数据存储类
    private static FilterMap<String,String> map  = new FilterMap<>();
    //子Application设置基础RUL地址
    public static String BASE_URL=null;
    // header集
    private static HashMap<String, String> header = new HashMap<>();

    /**
     * Mutates and returns the shared static map itself, so every caller sees the same instance and
     * the latest values.
     */
    public static HashMap<String, String> getHeader() {
        header.put("imei", Eutils.getDeviceId());
        header.put("os", "android");//不变
        header.put("sv", AppInfoHelper.DEVICE_VERSION);
        header.put("vc", String.valueOf(AppInfoHelper.getAppVersionCode()));
        header.put("version", AppInfoHelper.getAppVersionName());
        header.put("n",AppInfoHelper.getNetType());
        header.put("p", AppInfoHelper.getCellularType());
        // The transaction id is the device id followed by the current time in milliseconds, so it
        // changes on every call.
        header.put("tid", Eutils.getDeviceId() + System.currentTimeMillis());
        header.put("ip", NetUtil.getIP());
        header.put("at", "app");//不变
        return header;
    }

    /**
     * Merges into the shared map; a key that getHeader also sets is replaced the next time
     * getHeader runs.
     */
    public static void setHttpHeader(Map<String, String> headers) {
        header.putAll(headers);
    }

    //返回读取实例 Map
    public static Map<String,String> getParams(){return map;}
}
