/*
 * Android service that controls the lifetime of the application's shared SignalrManager. onCreate
 * registers the service with the manager and starts the connection, and onDestroy stops it. The
 * manager passes pushed text to dealStrongPlayPushData, which shows it as a high-importance
 * notification that opens the app's launch screen when tapped. Binding returns null, so the
 * service is only started, and it asks to be restarted after it is killed.
 */
package com.velvimex.valuation.publicbusiness.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.publicbusiness.signalr.SignalrManager;

/**
 * 实时推送服务: 运行应用的 SignalR 连接 (CYPApplication.signalrManager), 处理服务端推来的消息
 */
public class WebpushService extends Service {

    private static final String TAG = "WebpushService";

    /**
     * Notification channel id used on API 26 and above; the same id is passed to the builder on
     * every version.
     */
    private static final String CHANNEL_ID = "webpush";

    /**
     * 强闯车推送的通知, 新的一条替换旧的
     */
    public static final int STRONG_PLAY_NOTIFY_ID = 1001;

    private SignalrManager signalrManager;

    @Override
    public void onCreate() {
        super.onCreate();
        signalrManager = CYPApplication.getApplication().signalrManager;
        // Registering before beginConnect lets messages that arrive on the new connection reach
        // this service.
        signalrManager.setPushService(this);
        signalrManager.beginConnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        signalrManager.stopSignalR();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 处理强闯车推送: 在通知栏显示推送的消息, 点击打开应用
     */
    public void dealStrongPlayPushData(String message) {
        CYPLogger.d(TAG, "strongplaypush message = " + message);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. Creating a channel with an existing id does not
        // duplicate it, so this call can run for every message.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.webpush_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.splash_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launch intent the notification still appears but does nothing when tapped;
        // auto-cancel removes it once it is tapped.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                    Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
        manager.notify(STRONG_PLAY_NOTIFY_ID, builder.build());
    }
}
