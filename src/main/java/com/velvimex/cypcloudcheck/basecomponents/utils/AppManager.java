/*
 * A lazily created singleton that keeps the application context, taken from whatever context the
 * first caller passes, and reads the installed package's version name through the package manager.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppManager {

    private static AppManager instance;
    private final Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity, so the stored reference never holds
            // on to one.
            instance = new AppManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 应用版本名 (versionName), 取不到时为 ""
     */
    public String getVersion() {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
