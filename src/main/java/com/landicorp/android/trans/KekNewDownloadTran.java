/*
 * Downloads a master key: the public call makes sure terminal parameters are loaded, then sends a
 * 0100 request carrying sn in field 58. The response handler splits field 58 into merchant number,
 * terminal number, key and check value, loads the key, and saves the updated terminal parameters.
 * The synchronous wrapper reuses the asynchronous path on a new thread and turns its success or
 * failure callback into a boolean through a shared ThreadState. The key request reads sn from the
 * singleton's field, so that field must be set before the private overload runs.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.Utils;

/**
 * 主密钥下载
 *
 */
public class KekNewDownloadTran extends BaseTran {

	/**
	 * sn lives on this one shared instance, so every caller writes the same field.
	 */
	private static KekNewDownloadTran instance = new KekNewDownloadTran();
	private String sn;

	private KekNewDownloadTran() {
	}

	public static KekNewDownloadTran getInstance() {
		return instance;
	}

	/**
	 * 同步主密钥下载
	 * 
	 * @param sn
	 *            上送报文
	 * @return
	 */
	public boolean t_doKekNewDownloadTran(final String sn) {
		// Written by the listener callbacks or by the false-return branch below, and read by the
		// return statement.
		final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
		new Thread(new Runnable() {
			public void run() {
				boolean ret = doKekNewDownloadTran(
						new LandiAPI.TransResultListener() {
							public void onProgress(String refNo,
									String tipMessage,
									TransResultData transResultData) {

							}

							public void onSucc(TransResultData transResultData) {
								state.setValue(true);
							}

							public void onFail(String refNo,
									String errMessage,
									TransResultData transResultData) {
								state.setValue(false);
							}
						}, sn);
				// When the asynchronous call returns false, the false result is recorded here as
				// well, so the outcome does not rely only on the listener.
				if (ret == false) {
					state.setValue(false);
				}
			}
		}).start();
		return state.getBoolen();
	}

	/**
	 * 异步主密钥下载
	 * 
	 * @param result
	 *            监听回调
	 * @param sn
	 *            上送报文
	 * @return
	 */
	public synchronized boolean doKekNewDownloadTran(
			final LandiAPI.TransResultListener result, final String sn) {
		// Kept in a field because the private overload, run later on the worker thread, reads sn
		// from here; set only once the call is accepted, so a refused call leaves it alone.
		return execThread(result, new Runnable() {
			public void run() {
				KekNewDownloadTran.this.sn = sn;
				// The response handler writes into termPara, so if it is still null the terminal
				// parameters are fetched first, and a failure there ends the run.
				if (termPara == null) {
					if (!TerminalParaTran.getInstance().t_doGetTerminalTran(
							result)) {
						return;
					}
				}
				if (!doKekNewDownloadTran()) {
					return;
				}
			}
		}, "主密钥下载");
	}

	/**
	 * 主密钥下载
	 *
	 * @return
	 */
	private boolean doKekNewDownloadTran() {
		transName = "主密钥下载";

		// Factory type 2 without MAC checking; the terminal and merchant numbers in fields 41 and
		// 42 are sent as fixed all-zero values.
		final ISO8583PacketDef request = ISO8583Factory.create(2);
		request.setCheckMac(false);

		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0100");
		request.setField(3, "130000");
		request.setField(11, "000001");
		request.setField(41, "00000000");
		request.setField(42, "000000000000000");
		request.setField(58, sn);

		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			public void onSessionResult(int retCode, String errMessage,
					ISO8583PacketDef temp82) {

				if (retCode == 0 && temp82 != null) {
					try {
						checkRespPacket(request, temp82);
					} catch (Exception e) {
						e.printStackTrace();
						notifyFail("-1", e.getMessage(), temp82);
						return;
					}
					try {
						// Response field 58 is a '|'-separated string: index 0 is not used, and
						// indexes 1 to 4 are merchant number, terminal number, master key and
						// check value. Fewer than five parts fails the download.
						String[] temp = new String(temp82.getField(58))
								.split("\\|");
						if (temp == null || temp.length < 5) {
							notifyFail("-1", "返回数据格式不正确",
									null);
							return;
						}

						String mentNo = temp[1];// 商户号
						String termNo = temp[2];// 终端号
						String mKey = temp[3];
						String mKeyKcv = temp[4];// 主密钥校验值
						// Keeps the first half of the check value, e.g. 16 characters become the
						// first 8 (an odd 15 gives 7), and appends it to the key hex before
						// converting to bytes.
						mKeyKcv = mKeyKcv.substring(0, mKeyKcv.length() / 2);

						// Loaded at key index 0; if loading fails, errDesc is reported and
						// termPara is left unchanged.
						if (!loadMasterKey(
								(byte) 0,
								Utils.hexString2Bytes(mKey + mKeyKcv))) {
							notifyFail("-1", errDesc, null);
							return;
						}
						termPara.merchantNO = mentNo;
						termPara.terminalNo = termNo;
						termPara.mKeyHasLoad = true;
						// termPara is changed in memory before saving, so if saving fails the
						// in-memory copy still holds the new numbers and the loaded flag.
						if (!TerminalParaTran.getInstance()
								.t_doSaveTerminalTran()) {
							notifyFail("-1", "保存主密钥失败", null);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						notifyFail("-1", "返回数据格式不正确", null);
						return;
					}
					notifySucc(temp82);
				} else {
					notifyFail("-1", errMessage, temp82);
				}
			}
		});
		session.transferPacket(request, 2, false, false, true);

		// Returns true once the request is handed to the session; the result reaches the caller
		// only through notifySucc or notifyFail.
		return true;
	}
}
