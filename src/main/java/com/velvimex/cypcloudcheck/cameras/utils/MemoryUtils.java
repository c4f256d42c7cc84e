/*
 * Reads heap figures from the Java runtime and device-wide free memory from ActivityManager,
 * logging the heap figures in whole megabytes. isUnAvailable uses the app's remaining heap to
 * decide whether the camera may open: if that is below a megabyte threshold, it clears the Glide
 * caches once and reads again. It shows a toast and returns true only when the second reading is
 * still short.
 */
package com.velvimex.cypcloudcheck.cameras.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;

public class MemoryUtils {

    private static final String TAG = "MemoryUtils";

    /**
     * 获取当前应用内存信息
     * 可以多次调用进行观察情况
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void printMemoryInfo() {
        //获取应用Runtime
        Runtime r = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        // Each figure is divided down to whole megabytes, so anything under 1 MB shows as 0.
        sb.append("APP当前内存状态: ")
                .append("最大可申请内存:").append(r.maxMemory() / 1024 / 1024).append("MB")
                .append(" 已申请内存:").append(r.totalMemory() / 1024 / 1024).append("MB")
                .append(" 空闲内存:").append(r.freeMemory() / 1024 / 1024).append("MB");
        Log.d(TAG, sb.toString());
    }

    /**
     * 获取当前应用可用额内存
     *
     * @return 可用内存
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static long getAppAvailableMemory() {
        //获取应用Runtime
        Runtime runtime = Runtime.getRuntime();
        //获取最大可申请额内存大小
        long maxHeapSize = runtime.maxMemory();
        //获取已申请内存
        long totalHeapSize = runtime.totalMemory();
        //获取可用空闲内存
        long freeHeapSize = runtime.freeMemory();
        //可用内存
        long availableMem = maxHeapSize - totalHeapSize + freeHeapSize;

        // availableMem is heap not yet claimed (max minus total) plus free space inside the
        // claimed part: max 256 MB, total 200 MB and free 20 MB give 76 MB, returned in bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("系统当前内存状态: ")
                .append("最大可申请内存:").append(runtime.maxMemory() / 1024 / 1024).append("MB")
                .append(" 已申请内存:").append(runtime.totalMemory() / 1024 / 1024).append("MB")
                .append(" 空闲内存:").append(runtime.freeMemory() / 1024 / 1024).append("MB")
                .append(" 可用内存:").append(availableMem / 1024 / 1024).append("MB");
        Log.d(TAG, sb.toString());

        return availableMem;
    }

    /**
     * Returns bytes free on the whole device, not this app's heap, or 0 when the activity service
     * is unavailable.
     */
    public static long getPhoneAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 检测可用内存，如果小于targetMem（MB），先清理缓存，仍不足则无法使用相机，进行提示
     *
     * @return true-不能使用 false-可以使用
     */
    public static boolean isUnAvailable(Context context, int targetMem) {
        // Converting to megabytes truncates, so 99.9 MB compares as 99.
        long currMem = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (currMem < targetMem) {
            // The disk cache is cleared on another thread, and the second reading comes right
            // after the memory cache is cleared, so it may still count memory not yet garbage
            // collected.
            GlideUtils.getInstance().clearCache(context);
            currMem = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currMem < targetMem) {
                DialogUtils.showToast(context, "手机可用内存不足，无法使用相机功能，可用内存剩余：" + currMem + "MB");
                return true;
            }
        }
        return false;
    }
}
