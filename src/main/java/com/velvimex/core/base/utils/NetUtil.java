/*
 * Answers connectivity and local-address questions. The connectivity checks use the application
 * context from CypAppUtils; getIP reads the device's network interfaces directly.
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态工具, 使用应用的 context
 */
public class NetUtil {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) CypAppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 同 isNetworkConnected
     */
    public static boolean isConnnected() {
        return isNetworkConnected();
    }

    /**
     * 本机第一个非回环的 IPv4 地址, 没有时为空串
     */
    public static String getIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first match returns at once.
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
            // A failure to list interfaces ends the search and gives the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
