/*
 * Names the reader result codes and maps each to its text through a static table filled once at
 * class load.
 */
package com.landicorp.mpos.reader.model;

import java.util.HashMap;

/**
 * 刷卡器结果码及说明
 */
public class MPosResultCode {
	public static final int SUCCESS = 0;
	public static final int TIMEOUT = 3;
	public static final int DEVICE_NOT_OPEN = 16;
	public static final int EXCHANGE_FAILED = 18;
	public static final int PACK_ERROR = 22;

	private static final HashMap<Integer, String> descriptions = new HashMap<Integer, String>();

	static {
		descriptions.put(SUCCESS, "成功");
		descriptions.put(TIMEOUT, "设备响应超时");
		descriptions.put(DEVICE_NOT_OPEN, "设备未连接");
		descriptions.put(EXCHANGE_FAILED, "数据发送失败");
		descriptions.put(PACK_ERROR, "指令打包失败");
	}

	public static String getDescription(int code) {
		String description = descriptions.get(code);
		// A code not in the table, e.g. 99, gives "未知错误(99)" instead of null.
		return description == null ? "未知错误(" + code + ")" : description;
	}
}
