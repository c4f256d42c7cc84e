/*
 * Appends a set of header values to a URL as query parameters. The values live in a static map
 * that initHeader(true) refills from HttpData.getHeader() and then from new
 * HttpParams().initHttpHeader(), so a key present in both takes the second value. getHeaderMap
 * refills the map on every call, while processHeader uses whatever the map currently holds.
 * processHeader splits the URL's query into names and values, appends each map key not found among
 * them, and strips whitespace from the result.
 */
package com.velvimex.valuation.basecomponents.utils;

import com.velvimex.core.base.api.HttpData;
import com.velvimex.valuation.businesscomponents.api.HttpParams;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 类描述：header帮助类
 */

public class BuilderHeaderHelper {
    private static BuilderHeaderHelper helper;
    private static boolean initStatus = false;
    /**
     * Because the map is static, every instance shares it. initHeader clears and refills it in
     * place rather than replacing it.
     */
    private static HashMap<String,String> headerMap = new HashMap<>();


    public HashMap<String, String> getHeaderMap() {
        initHeader(true);
        return headerMap;
    }

    public boolean isInitStatus() {
        return initStatus;
    }


    public static BuilderHeaderHelper getInstance(){
        if (helper == null){
            helper = new BuilderHeaderHelper();
        }
        return helper;
    }


    /**
     * 初始化header
     * @param load 不传true不进行更新
     */
    public static void initHeader(boolean load){
        if (load) {
            headerMap.clear();
            headerMap.putAll(HttpData.getHeader());
            headerMap.putAll(new HttpParams().initHttpHeader());
            initStatus = true;
        }
    }


    /**
     * 处理静态header参数
     * @param url 完整的url请求地址
     * @return 返回添加过头部参数的地址
     */
    public String processHeader(String url){
        String[] paramArray = getParamsArray(url);

        Iterator<String> it = headerMap.keySet().iterator();
        while (it.hasNext()){
            String key = it.next();
            // A key counts as present if it equals any name or any value in the query. For
            // example, "?a=token" already keeps a header named token from being appended.
            if (!isExists(key,paramArray)){
                // Headers are joined with "&", or with "?" when the URL has no query part yet.
                url = url + (url.contains("?") ? "&" : "?") + key + "=" + headerMap.get(key);
            }
        }

        // Removes every whitespace character from the whole URL, including any inside the header
        // values just appended.
        return url.replaceAll("\\s*","");
    }



    /**
     * 判断指定的字符串是否在指定的字符串数组中
     * @param key 指定字符串
     * @param arr 预验证的字符串数组
     * @return true/false
     */
    private boolean isExists (String key,String[] arr){
        boolean b = false;
        if (key == null || arr == null) return b;
        for (String s : arr) {
            if (key.equals(s)){
                b = true;
                break;
            }
        }


        return b;
    }


    /**
     * 从url中取出param数组
     * @param url 完整的url
     * @return 一个包含param的数组
     */
    private String[] getParamsArray(String url){
        if (StringUtil.isEmpty(url)) return null;


        String[] array = null;

        // 获取?出现的位置索引
        int p = url.indexOf("?");
        // p >= 1 means a '?' that is not the first character. A URL that starts with '?' or has
        // none yields null, so every header key is appended.
        if (p >= 1){
            // 截取url中参数部分
            url = url.substring(p + 1);
        }else return null;

        String[] paramArray = url.split("&");
        // 如果paramArray数组里的元素为空则返回null
        if (paramArray == null || paramArray.length < 1) return array;

        List<String> arr = new LinkedList<>();
        for (String param : paramArray) {
            getValueArray(param,arr);
        }
        array = new String[arr.size()];
        return arr.toArray(array);
    }

    /**
     * 按=号拆分参数，把拆分出的各部分加入list
     * @param param 参数
     * @param list  list集合
     */
    private void getValueArray(String param,List<String> list){
        if (param.contains("=")){
            // split drops trailing empty strings, so "a=" adds only "a", while "a=b=c" adds all
            // three parts.
            String[] value = param.split("=");
            for (String v : value)
                list.add(v);
        }

    }

}
