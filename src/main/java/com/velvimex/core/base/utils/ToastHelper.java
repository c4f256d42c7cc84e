/*
 * Shows short toasts through one lazily created, stateless instance using the application context
 * from CypAppUtils.
 */
package com.velvimex.core.base.utils;

import android.widget.Toast;

/**
 * 用应用的 context 显示 Toast
 */
public class ToastHelper {

    private static ToastHelper instance;

    private ToastHelper() {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void showToast(String msg) {
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(CypAppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
