/*
 * Callback for the card's second pass over the host's online reply; failures come through the
 * inherited onError instead.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.mpos.reader.OnErrorListener;

public interface PBOCOnlineDataProcessListener extends OnErrorListener {
	/**
	 * 联机应答交给卡片二次处理后的结果
	 */
	public void onPBOCOnlineDataProcess(OnlineDataProcessResult result);
}
