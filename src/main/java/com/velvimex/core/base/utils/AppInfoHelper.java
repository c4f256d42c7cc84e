/*
 * Reads app version, network type and channel from the application context kept by CypAppUtils, so
 * CypAppUtils.init must run first. Each lookup happens fresh on every call, and any value that
 * cannot be read becomes an empty string, or 0 for the version code.
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 应用和设备信息, 用于请求头; 取不到的值为空串
 */
public class AppInfoHelper {

    /**
     * 系统版本号
     */
    public static final String DEVICE_VERSION = Build.VERSION.RELEASE;

    private static PackageInfo getPackageInfo() {
        Context context = CypAppUtils.getContext();
        try {
            // Flags 0 asks for basic package information only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // A missing package gives 0, so a caller cannot tell it from a real version code of 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) CypAppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give null; the callers turn that into an
        // empty string.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络类型, 如 WIFI、MOBILE
     */
    public static String getNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Uses the system's type name for the active network; with no active network the result is
        // an empty string.
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    /**
     * 移动网络的制式, 如 LTE; 非移动网络时为空串
     */
    public static String getCellularType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Only mobile networks report a subtype here. Wi-Fi or no network returns an empty string.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getSubtypeName() == null) {
            return "";
        }
        return info.getSubtypeName();
    }

    /**
     * 渠道号, 取自清单的 UMENG_CHANNEL meta-data
     */
    public static String getChannel() {
        Context context = CypAppUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA is required for metaData to be filled in. A missing key or an absent
            // meta-data block falls through to the empty string.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf keeps numeric channel values, which the manifest can store as
                // integers.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
