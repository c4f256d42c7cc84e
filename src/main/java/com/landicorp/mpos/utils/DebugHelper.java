/*
 * Sends debug lines to the platform log, all gated by the public showLog switch; fwh and dumpHex
 * use a fixed tag, while d takes the caller's tag.
 */
package com.landicorp.mpos.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugHelper {

	private static final String TAG = "LandiTrans";

	/**
	 * Setting this to false at runtime silences every method here.
	 */
	public static boolean showLog = true;

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 交易流程日志
	 */
	public static void fwh(String msg) {
		if (showLog) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * 按十六进制打印数据, 每行16字节
	 */
	public static void dumpHex(String title, byte[] data) {
		if (!showLog) {
			return;
		}
		if (data == null) {
			Log.d(TAG, title + " (null)");
			return;
		}
		StringBuilder sb = new StringBuilder(title).append(" (").append(data.length).append(")");
		for (int i = 0; i < data.length; i++) {
			// A newline goes before bytes 0, 16, 32 and so on, so 20 bytes give one line of 16 and
			// one line of 4.
			if (i % 16 == 0) {
				sb.append('\n');
			}
			sb.append(String.format("%02X ", data[i] & 0xFF));
		}
		Log.d(TAG, sb.toString());
	}
}
