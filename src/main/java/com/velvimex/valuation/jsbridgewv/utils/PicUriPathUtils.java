/*
 * Storage directory segments, each ending in "/", so they join by plain concatenation.
 */
package com.velvimex.valuation.jsbridgewv.utils;

import android.os.Environment;

public class PicUriPathUtils {
    public static String LOC_PATH = Environment.getExternalStorageDirectory() + "/";
    public static String PRO_NAME = "kaifang/";//项目名称
    /**
     * Computed once, when the class loads; reassigning LOC_PATH or PRO_NAME later leaves PATH
     * unchanged.
     */
    public static String PATH = LOC_PATH + PRO_NAME;
    public static String TOU_XIANG = "touxiang/";//头像路径
    public static String CAR_INPUT = "carinput/";//拍照路径
}
