/*
 * Requests Android runtime permissions and reports the result to one listener per request code.
 * requestPermissions asks only for the permissions not yet granted and keeps the listener in a
 * static map. The system result must then be passed to onRequestPermissionsResult, which removes
 * the listener and calls it once.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请: 已有全部权限时直接回调 onPermissionGranted, 否则向系统申请,
 * 结果由页面的 onRequestPermissionsResult 交给 {@link #onRequestPermissionsResult} (BaseActivity 已转交)
 */
public class XPermissionUtils {

    /**
     * 等待结果的回调, 按请求码保存
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {
            // Answers synchronously, with no system dialog, when nothing is missing.
            listener.onPermissionGranted();
            return;
        }
        // A second request with the same code before the first answer replaces the first listener,
        // which is then never called.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
    }

    /**
     * 系统返回申请结果时调用: 全部同意回调 onPermissionGranted, 否则回调 onPermissionDenied
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the call so the listener can start a new request with the same code.
        listeners.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as denied. One refusal among
        // several also denies the whole request.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
