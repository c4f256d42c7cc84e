/*
 * Callback fired once the reader has run the IC card transaction past cardholder verification;
 * failures come through the inherited onError.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.OnErrorListener;

public interface PBOCStartListener extends OnErrorListener {
	/**
	 * IC卡交易处理完成(持卡人验证之后)
	 */
	public void onPBOCStartSuccess(StartPBOCResult result);
}
