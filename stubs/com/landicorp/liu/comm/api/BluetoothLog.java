// Stand-in for the card reader's device layer (com.landicorp.liu.comm.api): its log switch and log calls.
package com.landicorp.liu.comm.api;

import android.util.Log;

public class BluetoothLog {
    private static boolean enabled = true;

    public static void setBluetoothLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
