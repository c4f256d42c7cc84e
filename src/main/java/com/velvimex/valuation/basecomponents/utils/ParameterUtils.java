/*
 * Turns a URLBuilder.URLEntity subclass into a string map by reading its instance fields through
 * reflection, and signs a map with MD5 over its key=value pairs sorted by key.
 * setRequestWholeParams chains the two and adds the result under "sig". One lazily created
 * instance is shared, and the conversion and signing methods keep no state between calls.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;

import com.velvimex.valuation.businesscomponents.api.URLBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数: 把 URLBuilder 的请求实体的字段转为参数, 计算参数签名
 */
public class ParameterUtils {

    private static ParameterUtils instance;
    private Context mContext;

    private ParameterUtils() {
    }

    public static synchronized ParameterUtils getInstance() {
        if (instance == null) {
            instance = new ParameterUtils();
        }
        return instance;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }


    /**
     * 实体的字段转为参数: 字段名为键, 取值的字符串为值 (null 为 "")
     */
    public HashMap<String, String> setPostRequestParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        // Walks from the entity's class up through its superclasses and stops before URLEntity
        // itself, so fields of URLEntity and above are left out. A subclass field with the same
        // name as a superclass field is overwritten in the map by the superclass value, because
        // superclasses are read later.
        for (Class<?> cls = entity.getClass(); cls != null && cls != URLBuilder.URLEntity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static constants and synthetic fields, such as a non-static inner class's
                // reference to its outer instance, are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(entity);
                    // A null field gives an empty string; other values go through String.valueOf,
                    // so an Integer 5 becomes "5".
                    params.put(field.getName(), value == null ? "" : String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /**
     * 实体的字段转为参数, 并加上签名 sig
     */
    public HashMap<String, String> setRequestWholeParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> params = setPostRequestParams(entity);
        // The signature covers only the entity's fields, because it is computed before sig is put
        // into the map.
        params.put("sig", getSig(params));
        return params;
    }

    /**
     * 签名: 参数按键排序后拼成 key1=value1&key2=value2 的 MD5
     */
    public String getSig(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts keys in natural String order, so the signed text does not
        // depend on HashMap order: {b=2, a=1} is signed as "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value is written as an empty string, giving "key=" in the signed text.
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return MD5.GetMD5Code(builder.toString());
    }
}
