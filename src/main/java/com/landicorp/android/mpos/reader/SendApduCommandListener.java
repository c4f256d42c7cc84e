/*
 * Callback that receives the string list returned by a successful APDU command.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.OnErrorListener;

import java.util.ArrayList;

public interface SendApduCommandListener extends OnErrorListener {
	public void onSendApduCommandSucc(ArrayList<String> array);
}
