/*
 * Launches playback intents for videos, loads network thumbnails with Glide, copies a video file
 * on a worker thread, and uploads a file through the Aliyun VOD upload client. The copy and the
 * upload report only through callbacks. compressVideoResouce posts every progress, completion and
 * failure event to the main looper in the order they happen. uploadVideoAliyun forwards each SDK
 * event to the caller's OssCallBack. isPreeSubmit is a plain static flag shared by whatever code
 * reads or sets it.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cpycloudcheck.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频操作: 播放、缩略图、压缩、上传阿里云
 */
public class VideoOperationUtil {

    private static final String TAG = "VideoOperationUtil";

    /**
     * 是否在等待提交: 为 true 时, 压缩完成后由页面继续提交
     */
    public static boolean isPreeSubmit = false;

    /**
     * 压缩回调, 在主线程执行
     */
    public interface CompressCallBack {
        void onComplete();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * 页面的上传结果回调
     */
    public interface UploadAliyunCallBack {
        void uploadSuccess();

        void uploadFailure(String message);

        void onLoad();
    }

    /**
     * 用系统播放器播放网络视频
     */
    public static void playOnlineVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        context.startActivity(intent);
    }

    /**
     * 用系统播放器播放本地视频
     */
    public static void playLocalVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        context.startActivity(intent);
    }

    /**
     * 网络视频的缩略图, 加载完成前显示默认图
     */
    public static void setOnlineVideoThumbnail(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.video_play_default);
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 在后台线程把视频 srcPath 写成 destPath 的文件 (内容不转码), 进度 (0 到 1) 与结果在主线程回调
     */
    public static void compressVideoResouce(Context context, final String srcPath, final String destPath, final CompressCallBack callBack) {
        // Bound to the main looper, so every callback runs on the main thread whichever thread
        // calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File src = new File(srcPath);
                    File dest = new File(destPath);
                    if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
                        // Missing parent folders are created first. An existing dest file is
                        // overwritten, since FileOutputStream truncates it.
                        dest.getParentFile().mkdirs();
                    }
                    final long total = src.length();
                    InputStream in = new FileInputStream(src);
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // One progress post per chunk read, usually 64 KB: a 256 KB file posts
                            // 0.25, 0.5, 0.75 and 1.0. An empty file posts no progress and goes
                            // straight to onComplete.
                            final float percent = total > 0 ? (float) done / total : 1f;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onProgress(percent);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Posted only after both streams are closed, so the copy is complete when
                    // onComplete runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete();
                        }
                    });
                } catch (IOException e) {
                    // Any open, read or write error ends in onFail; progress already posted is
                    // still delivered first.
                    Log.e(TAG, "compressVideoResouce: " + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 上传视频到阿里云视频点播, 事件交给 ossCallBack; 成功后视频地址在 uploadFileInfo.getVodInfo().getCoverUrl()
     */
    public static void uploadVideoAliyun(Context context, String path, final OssCallBack ossCallBack) {
        // A new client for each call, so every upload has its own callback and file queue.
        VODUploadClient uploader = new VODUploadClientImpl(context.getApplicationContext());
        uploader.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                ossCallBack.OnUploadStart(uploadFileInfo);
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                ossCallBack.onUploadLoading(uploadFileInfo, uploadedSize, totalSize);
            }

            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                ossCallBack.OnUploadSuccess(uploadFileInfo);
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                // The SDK's error code and message go only to the log; the caller receives just
                // the file info.
                Log.e(TAG, "uploadVideoAliyun: " + code + " " + message);
                ossCallBack.onUploadFailed(uploadFileInfo);
            }
        });
        VodInfo vodInfo = new VodInfo();
        // The upload title is the file name, e.g. "a.mp4" for "/x/a.mp4".
        vodInfo.setTitle(new File(path).getName());
        uploader.addFile(path, vodInfo);
        // The callback is set with init before the file is queued and started, so no event arrives
        // without it.
        uploader.start();
    }
}
