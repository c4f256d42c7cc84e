/* Stand-in for WeChat pay (the WeChat SDK is an outside library that is not served): no WeChat client exists here, so a payment reports the client as not installed and nothing is paid. */
package com.velvimex.valuation.basecomponents.utils.pay;

import android.app.Activity;

/**
 * 微信支付
 */
public class WXPayUtils {

    private final Activity activity;

    /**
     * @param payFrom 支付来源
     */
    public WXPayUtils(Activity activity, int payFrom) {
        // payFrom is not kept.
        this.activity = activity;
    }

    /**
     * 调起微信支付: 没有微信客户端, 提示未安装, 不支付
     */
    public void doPay(String appId, String partnerId, String prepayId, String packageValue,
                      String nonceStr, String timeStamp, String sign) {
        // All parameters are ignored. No payment is started, only the not-installed dialog is
        // shown.
        PayDialogUtils.showDialog(activity, "weixin");
    }
}
