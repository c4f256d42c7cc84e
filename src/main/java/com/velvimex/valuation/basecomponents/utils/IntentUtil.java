/*
 * Starts screens either through ARouter, by route path or by full URI, or through a plain explicit
 * Intent for a given activity class.
 */
package com.velvimex.valuation.basecomponents.utils;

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
        ARouter.getInstance().build(path).navigation(context);
    }

    /**
     * 路由跳转, 带参数
     */
    public static void aRouterIntent(Context context, String path, Bundle bundle) {
        // with(bundle) attaches the bundle's extras to the route before navigating.
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    /**
     * 按完整地址 (scheme://host/path?query) 路由跳转
     */
    public static void aRouterUriIntent(Context context, String url) {
        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
    }

    /**
     * 按完整地址路由跳转, 使用应用的 Context
     */
    public static void aRouterUriIntent(String url) {
        // Omits the context and leaves ARouter to use its own.
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    /**
     * 普通跳转
     */
    public static void startIntent(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 普通跳转, 带参数
     */
    public static void doActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the activity with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
