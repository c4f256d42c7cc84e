/*
 * Recognises the two server codes that mean the user must sign in again and resets the session for
 * that case. reLogin clears stored login data, prepares an intent for EasyTransferActivity with a
 * login URL in its extras, and posts OpenPlatformReloginEvent(true) on the default EventBus for
 * subscribed screens.
 */
package com.velvimex.valuation.publicbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.valuation.common.OpenPlatformReloginEvent;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.ypy.eventbus.EventBus;

/**
 * 重新登录接口处理
 */

public final class ReLoginManager {

    /**
     * Only static methods exist here, so no instances are created.
     */
    private ReLoginManager() {
    }

    /**
     * 是否是重新登录
     */
    public static boolean isReLogin(String code) {
        // Null or empty codes give false; only the exact strings "-10010" and "-10100" give true.
        return !TextUtils.isEmpty(code)
                && (code.equals("-10010") || code.equals("-10100"));
    }

    public static void reLogin(Context context) {
        // 清除登录信息
        GlobalBaseInfo.clearLoginInfo(context);
        Intent intent = new Intent(context, EasyTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://app.m.demo-site.example/user/login");
        intent.putExtras(bundle);
        // 通知涉及重新登录的页面
        EventBus.getDefault().post(new OpenPlatformReloginEvent(true));
    }
}
