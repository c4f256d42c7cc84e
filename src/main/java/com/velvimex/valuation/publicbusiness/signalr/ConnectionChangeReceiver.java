/*
 * Listens for connectivity broadcasts and, when mobile or Wi-Fi reports connected, asks the
 * application's SignalrManager to reconnect if it is not connected or reports itself stopped. If
 * both are down, it only logs.
 */
package com.velvimex.valuation.publicbusiness.signalr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Static and filled lazily from the application on the first reSignalaConn call; later calls
     * reuse it.
     */
    private static SignalrManager signalrManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络和WiFi的连接信息
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as disconnected, so a device without mobile radio still works
        // through Wi-Fi.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            CYPLogger.d("SignalaManager", "网络不可用");
        } else {
            CYPLogger.d("SignalaManager", "网络现在可用了 请处理你的逻辑");
            reSignalaConn();
        }
    }

    public static void reSignalaConn() {
        if (signalrManager == null) {
            signalrManager = CYPApplication.getApplication().signalrManager;
        }
        // isSignalRStop also stops a non-running connection as a side effect, and beginConnect
        // itself returns early if the connection is already Connected.
        if (!signalrManager.isRunning() || signalrManager.isSignalRStop()) {
            CYPLogger.d("SignalaManager", "ConnectionChangeReceiver SignalaManager");
            signalrManager.beginConnect();
        }
    }


}
