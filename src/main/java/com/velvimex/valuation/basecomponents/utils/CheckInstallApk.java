/*
 * Checks whether payment apps are installed. It looks up the package name through the
 * PackageManager or, for WeChat, asks a given IWXAPI instance.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvimex.valuation.basecomponents.utils.pay.PayDialogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 类描述：判断手机是否已安装支付宝和微信类
 */

public class CheckInstallApk {

    /**
     * 类型：判断是否安装微信或者支付宝
     */
    public static boolean checkWXAlipayApk(Context context, String type) {
        // Only "alipay" and "weixin" are checked, and any other type returns true with no dialog.
        // A missing app shows a PayDialogUtils dialog before the method returns false. A null type
        // throws NullPointerException.
        boolean isinstall = true;
        if (type.equals("alipay")) {
            if (!isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                PayDialogUtils.showDialog(context, "alipay");
                return false;
            }
        } else if (type.equals("weixin")) {
            if (!isAppInstalled(context, "com.tencent.mm")) {
                PayDialogUtils.showDialog(context, "weixin");
                return false;
            }
        }
        return isinstall;
    }


    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request basic package info only. An absent package throws
            // NameNotFoundException, which is caught and turned into a false result.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 判断微信是否安装
     */
    public static boolean isWechatAppInstalledAndSupported(Context context, IWXAPI api) {// 判断 是否安装微信客户端
        // Both checks must pass: the WeChat client must be installed and must support the API.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        } else {
            return false;
        }

    }
}
