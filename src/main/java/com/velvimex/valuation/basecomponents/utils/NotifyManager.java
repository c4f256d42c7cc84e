/*
 * Keeps one lazily created instance wrapping the system NotificationManager so callers can clear
 * the app's notifications.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏管理
 */
public class NotifyManager {

    private static NotifyManager instance;
    private final NotificationManager notificationManager;

    private NotifyManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            // Built from the application context; the argument of later calls is ignored.
            instance = new NotifyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清除本应用的所有通知
     */
    public void clear() {
        // cancelAll() removes every notification this app has posted.
        notificationManager.cancelAll();
    }
}
