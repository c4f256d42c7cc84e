package com.velvimex.core.base.utils;

import java.util.HashMap;

/**
 * 请求参数表(HttpData 的参数存储)
 */
public class FilterMap<K, V> extends HashMap<K, V> {
}
