/*
 * Wraps android.util.Log so that one static switch, on by default, silences every log level for
 * all callers at once.
 */
package com.landicorp.landi_tms_send;

import android.util.Log;

/**
 * 链路层日志, 统一开关
 */
public class L_BluetoothLog {

	private static boolean showLog = true;

	public static void setShowLog(boolean show) {
		showLog = show;
	}

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (showLog) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (showLog) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Passes the throwable on so its stack trace is logged with the message.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.e(tag, msg, tr);
		}
	}
}
