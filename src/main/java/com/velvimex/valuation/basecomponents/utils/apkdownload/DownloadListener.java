package com.velvimex.valuation.basecomponents.utils.apkdownload;

/**
 * 下载进度监听
 */
public interface DownloadListener extends com.velvimex.core.base.apkdownload.DownloadListener {
    /**
     * @param downloaded_size 已下载的字节数
     */
    void onDownload(int downloaded_size);
}
