/* Stand-in for the push SDK (com.igexin, not served): initialize starts the app's push service; no pushes arrive from outside. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends Service> service) {
        // pushes reach the app through its receiver; nothing is delivered from outside here
    }
}
