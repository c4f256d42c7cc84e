package com.velvimex.core.base.wintone.utils;

/**
 * 证件识别的开发码; 识别服务 (RecogService 的替身) 校验它, 本应用没有发放的开发码, 这里为空串
 */
public class Devcode {
    /**
     * The field is public and non-final, so any code can replace the value at runtime.
     */
    public static String devcode = "";
}
