/*
 * Shared static settings for the main module: speech and key identifiers, a command code, and OSS
 * key names.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

/**
 * 主模块的静态变量
 */
public class Constants {
    //科大讯飞语音识别appId
    public static final String SPEECH_APP_ID="YOUR_SPEECH_APP_ID";

    public static final String KEY = "YOUR_KEY";

    public static final int COMMOND_LISTDATA_UPDATE_PRICE = 2005;

    //oss key模块key
    public static final String PhotoAlbumImport = "PhotoAlbumImport";

    /**
     * Not final, so any code can flip it at runtime and every reader sees the change.
     */
    public static boolean IS_CLOSE_HINTS = false;    //是否关闭弹出框

    public static String OSS = "oss";
    public static String OSS_KEY = "oss_key";
    public static String OSS_SECKET = "oss_secket";
    public static String OSS_BUCKET = "oss_bucket";

}
