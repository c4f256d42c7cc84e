/*
 * Callback that the IC card transaction has ended; failures come through the inherited onError.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.OnErrorListener;

public interface PBOCStopListener extends OnErrorListener {
	/**
	 * IC卡交易已结束
	 */
	public void onPBOCStopSuccess();
}
