package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.os.Build;

/**
 * 设备信息: 厂商与型号
 */
public class SIMCardInfoUtils {

    /**
     * 设备厂商, 如 "Xiaomi"
     */
    public static String getVendor() {
        // Read from build properties; needs no permission and no SIM.
        return Build.MANUFACTURER;
    }

    /**
     * 设备型号, 如 "MI 5S"
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
