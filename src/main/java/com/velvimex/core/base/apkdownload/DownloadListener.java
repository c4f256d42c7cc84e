package com.velvimex.core.base.apkdownload;

/**
 * 下载进度监听
 */
public interface DownloadListener {

    /**
     * @param downloaded_size 已下载的字节数
     */
    void onDownload(int downloaded_size);
}
