/*
 * Reads the device's ANDROID_ID setting through the content resolver of the context that
 * CypAppUtils returns.
 */
package com.velvimex.core.base.api;

import android.provider.Settings;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * 设备标识
 */
public class Eutils {

    /**
     * 设备 id(ANDROID_ID), 取不到时为空串
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(CypAppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
