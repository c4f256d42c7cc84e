/*
 * Static holder for one Android Context shared by the whole process; getContext returns null until
 * setContext is called.
 */
package com.landicorp.mpos.reader.model;

import android.content.Context;

/**
 * 刷卡器库使用的应用上下文
 */
public class MPosContext {
	private static Context context;

	public static void setContext(Context context) {
		MPosContext.context = context;
	}

	public static Context getContext() {
		return context;
	}
}
