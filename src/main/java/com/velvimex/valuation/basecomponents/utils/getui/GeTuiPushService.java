/*
 * Android service that does nothing but refuse binding: onBind returns null.
 */
package com.velvimex.valuation.basecomponents.utils.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: 推送 SDK 在此服务中运行
 */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
