/*
 * Callback receiving progress, a total and a completion flag for transfers.
 */
package com.velvimex.valuation.basecomponents.retrofit.progress;

/**
 * 多段下载、上传时的文件进度监听者
 */
public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);

}
