/*
 * Opens pages in one of two ways: through ARouter, by route path or parsed URI and optionally with
 * a Bundle, or through an explicit Intent started for a result. It keeps no state.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面跳转: 路由 (ARouter) 跳转和普通 Intent 跳转
 */
public class IntentUtil {

    /**
     * 路由跳转
     */
    public static void aRouterIntent(Context context, String path) {
        // The context passed to navigation is the one the target page is started from.
        ARouter.getInstance().build(path).navigation(context);
    }

    /**
     * 路由跳转, 带参数
     */
    public static void aRouterIntent(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    /**
     * 按地址路由跳转: 完整地址 (scheme://host/path?query) 或路由路径 (/group/name)
     */
    public static void aRouterUriIntent(Context context, String url) {
        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
    }

    /**
     * 普通跳转, 带参数并等待结果
     */
    public static void startIntentForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the Intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result reaches this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
