package com.velvimex.core.base.apkdownload;

/**
 * 下载任务的状态: 暂停标志由下载线程读取, 下载出错时由下载线程置为 true
 */
public class APKDownLoadService {

    /**
     * This starts as false, so a new task starts unpaused.
     */
    public boolean isPause;
}
