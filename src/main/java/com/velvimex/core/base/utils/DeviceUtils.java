/*
 * Reads the screen size in pixels from the application context kept by CypAppUtils, so
 * CypAppUtils.init must run before either call.
 */
package com.velvimex.core.base.utils;

/**
 * 设备屏幕信息, 取自应用的 context
 */
public class DeviceUtils {

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth() {
        // Read fresh from the resources' display metrics on each call; nothing is cached.
        return CypAppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight() {
        return CypAppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
