/*
 * Downloads a network image through Glide on a background thread and copies it into a
 * timestamp-named folder and file under PathManagerBase.SDCARD_PHOTO_PATH, with a loading dialog
 * shown while it runs. glideDownLoadNetPhoto opens the dialog and starts the thread. The thread
 * passes either the copied file's absolute path or an empty string to the callback, then closes
 * the dialog on the UI thread. CopySDCardFile does the byte copy and returns 0 on success or -1 on
 * any exception, and getFolderName supplies the timestamp names.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.checks.model.FilmDetectionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载图片工具
 */

public class DownLoadImageUtil {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check.
     */
    private static volatile DownLoadImageUtil instance = null;

    private DownLoadImageUtil(){}
    public static DownLoadImageUtil getInstance() {
        if (instance == null) {
            // The lock is the FilmDetectionModel class object, so this block contends with any
            // other code that synchronizes on that class.
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new DownLoadImageUtil();
                }
            }
        }
        return instance;
    }

    //网络图片下载
    public void glideDownLoadNetPhoto(final Activity activity, final String photoURL, final InterfaceManage.CallBackCommon callBackCommon) {
        // A null activity returns at once without calling the callback, so the caller gets no
        // result at all in that case.
        if (activity == null) return;
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(activity);

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //以GLide方式下载图片到本地时所需要的文件格式
                    FutureTarget<File> future =
                            Glide.with(activity)
                                    .load(photoURL)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);//SIZE == Integer.MIN_VALUE,获取图片原来的大小
                    // future.get() blocks this worker thread until Glide finishes; a failed load
                    // throws and lands in the catch below, which reports an empty path.
                    File file = future.get();

                    //SDCard缓存地址
                    File sdCardDir = new File(PathManagerBase.SDCARD_PHOTO_PATH + getFolderName() + "/");
                    //判断目录是否存在，不存在新建一个目录
                    if (!sdCardDir.exists()) {
                        sdCardDir.mkdirs();
                    }

                    // getFolderName is called a second time here, so the file name is a fresh
                    // timestamp and can differ from the folder name by a few milliseconds.
                    File destFile = new File(sdCardDir, getFolderName() + ".jpg");

                    //将下载的图片复制到本地SDCard中
                    int flag = CopySDCardFile(file, destFile);
                    // The callback runs on this worker thread, not the UI thread, and before the
                    // dialog-closing task is posted; callers that touch views must switch threads
                    // themselves.
                    if(flag == 0){
                        String downLoadImagePath = destFile.getAbsolutePath();
                        Log.d("cloudCheck", " -> downLoadImagePath " + downLoadImagePath);
                        if (callBackCommon != null)
                            callBackCommon.getCallBackCommon(downLoadImagePath);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });

                    }else {//下载失败
                        // An empty string is the failure signal, used both here when the copy
                        // fails and in the catch block.
                        if (callBackCommon != null)
                            callBackCommon.getCallBackCommon("");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("cloudCheck", " ->downLoadImage " + e.getMessage());
                    //下载失败
                    if (callBackCommon != null)
                        callBackCommon.getCallBackCommon("");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(mLoadingDialog);
                        }
                    });
                }
            }
        });
        // Returns immediately; the result arrives only through the callback.
        mThread.start();
    }

    /**
     * 复制文件
     */
    private int CopySDCardFile(File fromFile, File destFile) {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(destFile);
            byte bt[] = new byte[1024];
            int c;
            // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }
            fosfrom.close();
            fosto.close();

            // The caller treats 0 as success and any other value as failure.
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Formats the current time as 13 digits: two each for month, day, hour, minute and second,
     * then three for milliseconds. There is no year, so names repeat across years, and two calls
     * within the same millisecond give the same name.
     */
    public String getFolderName() {
        Date mDate = new Date();
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        String mFolderName = mDateFormat.format(mDate);
        return mFolderName;
    }
}
