package com.velvimex.valuation.basecomponents.utils.apkdownload;

import android.content.Context;

import java.io.File;

/**
 * APK 多线程下载 (断点续传), 即 core 的 APKDownload
 */
public class APKDownload extends com.velvimex.core.base.apkdownload.APKDownload {

    /**
     * @param path       下载地址
     * @param savedDir   保存目录
     * @param ApkName    保存的文件名
     * @param threadSize 下载线程数
     */
    public APKDownload(String path, File savedDir, String ApkName, int threadSize, Context context) throws Exception {
        // All work is in the superclass. Any exception from it passes straight to the caller.
        super(path, savedDir, ApkName, threadSize, context);
    }
}
