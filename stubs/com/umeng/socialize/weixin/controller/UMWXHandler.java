/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the WeChat platform handler (friends, or
   Moments with setToCircle(true)). The stand-in's share service takes shares to either platform, so adding the
   handler to the SDK has nothing more to set up. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    private final String appId;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId) {
        this.appId = appId;
    }

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
    }
}
