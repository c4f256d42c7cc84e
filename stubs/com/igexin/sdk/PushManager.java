/* Stand-in for the push SDK (com.igexin, not served): initialize starts the app's push service and, as the SDK does
   once it has registered, hands the app its client id: a broadcast "com.igexin.sdk.action.<PUSH_APPID>" (the
   application's meta-data) with the extras action = 10002 and clientid. A push message reaches the app the same way,
   with action = 10001 and the message's bytes as payload; no push arrives from outside. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** The broadcast action is this followed by the app id. */
    private static final String ACTION_PREFIX = "com.igexin.sdk.action.";
    private static final int GET_CLIENTID = 10002;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
        Intent intent = new Intent(ACTION_PREFIX + appId(context)).setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", clientId(context));
        context.sendBroadcast(intent);
    }

    public void registerPushIntentService(Context context, Class<? extends Service> service) {
        // pushes reach the app through its receiver; nothing is delivered from outside here
    }

    /** The id the SDK registered this install under: made once, then kept. */
    private static String clientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
        String cid = preferences.getString("clientid", null);
        if (cid == null) {
            // Made here on first use; the SDK receives its client id from its server.
            cid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientid", cid).commit();
        }
        return cid;
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : String.valueOf(metaData.get("PUSH_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
