package com.velvimex.valuation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/** Runs the app as a phone would under Robolectric: the launcher activity, then each activity that gets started. */
public final class AppRunner {
    private AppRunner() {
    }

    /** The backend stand-in, started once per sandbox (test JVM class loader) and pointed at by the app's setting. */
    private static Backend backend;

    public static synchronized Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.startForApp();
        }
        // a test class with its own configuration runs in another sandbox with its own server: point the app here again
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        newProcess();
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo info = found.get(0);
        main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return start(main);
    }

    /**
     * Brings up the activity that the intent names or resolves to, on a phone with its storage mounted where the
     * app's permissions were granted and its content providers created; null when no activity of the app takes the intent.
     */
    public static Activity start(Intent intent) throws Exception {
        String[] permissions = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(permissions);
        createProviders();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a debounced click takes clicks again on the next frame; a test that ended before that frame left them off
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The application of the last test seen by newProcess. */
    private static Application processOf;

    /**
     * Each test's application is a new app process: its event buses have no subscribers of the tests before it (their
     * screens and applications were never destroyed), it holds no run-time data of theirs, and its content providers
     * are created.
     */
    private static void newProcess() {
        if (processOf == app()) {
            return;
        }
        processOf = app();
        try {
            de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
            java.lang.reflect.Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
            com.velvimex.core.base.rxbus2.RxBus2 rxBus = com.velvimex.core.base.rxbus2.RxBus2.get();
            java.lang.reflect.Field rxSubscribers = rxBus.getClass().getDeclaredField("subscribers");
            rxSubscribers.setAccessible(true);
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) rxSubscribers.get(rxBus)).keySet())) {
                if (subscriber != app()) {
                    rxBus.unregister(subscriber);
                }
            }
            restart();
            createProviders();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's process ends and the phone starts it again: what the process held in memory (its run-time data, the
     * push manager's last push) is gone; its preferences, files and database stay.
     */
    public static void restart() throws Exception {
        com.velvimex.valuation.basecomponents.utils.AppRunData.getBusinessData().clear();
        java.lang.reflect.Field manager = com.velvimex.valuation.publicbusiness.getui.GeTuiMessageManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        // storage paths are read again, and no FileProvider roots are kept from the last process
        com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils.LOC_PATH = android.os.Environment.getExternalStorageDirectory() + "/";
        com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils.PATH = com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils.LOC_PATH
                + com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils.PRO_NAME;
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The application whose content providers were created. */
    private static Application providersOf;

    /** Creates the manifest's content providers (the local database's tables) once, as a phone does when the app starts. */
    @SuppressWarnings("unchecked")
    private static void createProviders() throws Exception {
        if (providersOf == app()) {
            return;
        }
        providersOf = app();
        ProviderInfo[] providers = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        }
    }

    /** The next activity that the app started, brought up; null when none was started. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Signs in through the sign-in screen as a user would and returns the home tabs that open. */
    public static Activity signIn(String account, String password) throws Exception {
        Activity login = start(new Intent(app(), com.velvimex.valuation.login.activitys.LoginActivity.class));
        ((android.widget.EditText) login.findViewById(R.id.login_username_et)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.login_password_et)).setText(password);
        Thread.sleep(600); // the button takes no second click within half a second
        login.findViewById(R.id.login_btn).performClick();
        return awaitNext();
    }

    /** Waits up to 10 s for the app to start another activity and brings it up; null when none was started. */
    public static Activity awaitNext() throws Exception {
        try {
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        } catch (AssertionError timedOut) {
            return null;
        }
        return next();
    }

    /** Waits (running the main looper and its delayed tasks) until the condition holds, or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs what is due on the main looper, with time moved on by a second for delayed tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
