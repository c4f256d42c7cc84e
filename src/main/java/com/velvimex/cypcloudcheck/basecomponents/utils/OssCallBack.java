/*
 * Declares the four upload events that uploadVideoAliyun forwards from the video-on-demand client:
 * start, byte progress (current of total), success and failure, each with the file's
 * UploadFileInfo.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * 阿里云视频上传的回调 (VideoOperationUtil.uploadVideoAliyun), 在主线程执行
 */
public interface OssCallBack {
    void OnUploadStart(UploadFileInfo uploadFileInfo);

    void onUploadLoading(UploadFileInfo uploadFileInfo, long current, long total);

    void OnUploadSuccess(UploadFileInfo uploadFileInfo);

    void onUploadFailed(UploadFileInfo uploadFileInfo);
}
