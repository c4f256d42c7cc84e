package com.velvimex.core.base.wintone.utils;

/**
 * 证件识别的开发码; 识别 SDK 由 CameraActivity 的替身代替, 不校验开发码, 这里为空串
 */
public class Devcode {
    public static String devcode = "";
}
