/*
 * Callback that receives the card number and three track strings after magnetic card data is read.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.OnErrorListener;

public interface GetMagicCardDataListener extends OnErrorListener {

	   /**
	    * 获取磁卡数据成功
	    */
	   public void onGetMagicCardDataSucc(String pan, String track1,
			   String track2, String track3);
	   
}
