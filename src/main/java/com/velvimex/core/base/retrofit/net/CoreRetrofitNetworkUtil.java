/*
 * Reports whether the device currently has a connected network, using the ConnectivityManager of
 * the context passed in.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class CoreRetrofitNetworkUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system service can be missing; this is treated as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 检查网络是否连通
     */
    public static boolean checkNet(Context context) {
        return isNetworkAvailable(context);
    }
}
