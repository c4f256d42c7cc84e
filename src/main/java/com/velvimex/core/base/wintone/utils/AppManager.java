/*
 * Lazily creates one shared instance tied to the application context and reads the app's version
 * name from the package manager.
 */
package com.velvimex.core.base.wintone.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppManager {

    private static AppManager instance;

    private final Context mContext;

    private AppManager(Context context) {
        // Only the first caller's context is kept; using the application context keeps an Activity
        // from being held for the life of the process.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }

    /**
     * 应用版本名, 取不到时为空串
     */
    public String getVersion() {
        try {
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            // A null versionName becomes "", so callers never need a null check.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the result is also "" rather than an exception.
            return "";
        }
    }
}
