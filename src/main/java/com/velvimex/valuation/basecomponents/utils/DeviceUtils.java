/*
 * Static helpers for density conversion, screen width in pixels and the list of installed
 * packages.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.velvimex.valuation.basecomponents.application.CYPApplication;

import java.util.List;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px rather than 27.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 设备上已安装的应用
     */
    public static List<PackageInfo> getDevicePackages() {
        // Goes through CYPApplication.getApplication() instead of a passed context; flags 0 asks
        // for no extra package details.
        return CYPApplication.getApplication().getPackageManager().getInstalledPackages(0);
    }
}
