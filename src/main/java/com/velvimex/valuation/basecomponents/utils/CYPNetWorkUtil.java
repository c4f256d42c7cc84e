package com.velvimex.valuation.basecomponents.utils;

/**
 * 网络类型
 */
public class CYPNetWorkUtil {

    /**
     * 已连接网络的类型: WIFI 或移动网络
     */
    public enum netType {
        /**
         * The constant names are lowercase as written. valueOf needs exactly "wifi" or "mobile".
         */
        wifi, mobile
    }
}
