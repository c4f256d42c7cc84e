/*
 * Shared error callback inherited by the PBOC listeners: a numeric code with a text description.
 */
package com.landicorp.mpos.reader;

/**
 * 所有刷卡器回调共有的出错通知
 */
public interface OnErrorListener {
	public void onError(int errorCode, String description);
}
