/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): the WeChat platform handler; registering it does nothing more. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId) {
    }

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
