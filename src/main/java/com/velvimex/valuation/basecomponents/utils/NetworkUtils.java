/*
 * Static network checks built on the active NetworkInfo from ConnectivityManager, plus two ways to
 * get the device's IPv4 address: from the Wi-Fi connection info or by scanning every network
 * interface.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Shared lookup for the four checks; a null from a missing service or from no active network
     * makes each of them return false.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 检查网络: 有可用并已连接的网络
     */
    public static boolean checkNet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires both flags, so it is stricter than isNetworkConnected or isNetworkAvailable
        // alone.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 当前网络是否是 WIFI
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network is checked, so Wi-Fi that is switched on but not in use gives
        // false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * WIFI 下本机的 IP 地址, 如 192.168.1.5
     */
    public static String getWifiIpAddress(Context context) {
        // Asks the application context for WifiManager; a missing service and missing connection
        // info both give an empty string.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        int ip = wifiInfo.getIpAddress();
        // The int holds the first octet in its lowest byte: 0x0501A8C0 becomes 192.168.1.5. The &
        // 0xFF after >> 24 drops the sign extension when the top byte is 128 or more.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 移动网络下本机的 IP 地址 (第一个非回环的 IPv4 地址)
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are scanned in the order the system reports them, and
            // the first IPv4 address that is not loopback wins, whatever kind of interface it
            // belongs to.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // A SocketException or no match gives an empty string.
        return "";
    }
}
