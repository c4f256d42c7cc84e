package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.os.Environment;

/**
 * 云检测模块的本地文件目录 (外部存储下 velvimex/cloudcheck/), 每个路径以 "/" 结尾
 */
public class PathManagerBase {

    /**
     * 模块根目录
     */
    public static final String SDCARD_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/velvimex/cloudcheck/";

    /**
     * 附件照片 (行驶证、头像、检测项照片等)
     */
    public static final String SDCARD_FJ_PATH = SDCARD_BASE_PATH + "fj/";

    /**
     * 相机拍摄和下载的照片
     */
    public static final String SDCARD_PHOTO_PATH = SDCARD_BASE_PATH + "photo/";

    /**
     * 标注 (签名) 后的照片
     */
    public static final String SDCARD_SIGN_PHOTO_PATH = SDCARD_BASE_PATH + "sign/";

    /**
     * 附加照片
     */
    public static final String SDCARD_ADDITIONAL_PHOTO_PATH = SDCARD_BASE_PATH + "additionalphoto/";
}
