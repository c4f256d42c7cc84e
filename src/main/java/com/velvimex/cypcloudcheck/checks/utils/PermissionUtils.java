package com.velvimex.cypcloudcheck.checks.utils;

import android.hardware.Camera;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * Whether the camera can be opened now: it is opened and released at once. A refused
     * permission, a camera held by another app or no camera at all gives false.
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open() gives null when the device has no back-facing camera.
            if (camera == null) {
                return false;
            }
            // Some devices only refuse the camera once its parameters are read.
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Released on every path, including a failing getParameters(), so the check never
            // keeps the camera from the next user.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
