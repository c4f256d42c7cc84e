package com.velvimex.valuation.basecomponents.utils.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推消息服务: 推送 SDK 把透传消息和 ClientID 交给它
 */
public class GeTuiIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused by returning null.
        return null;
    }
}
