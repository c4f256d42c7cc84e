/*
 * Queries the result of a stored transaction: after automatic login the saved packet bytes are
 * parsed, and fields 2, 4, 11, 14, 22, 23, 25, 26, 41, 42, 48 and 49 are copied into a 0920
 * request whose response is checked and reported through the listener.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;

/**
 * 交易结果查询
 * 
 */
public class ResultQueryTran extends BaseTran {

	private static ResultQueryTran instance = new ResultQueryTran();

	private ResultQueryTran() {
	}

	public static ResultQueryTran getInstance() {
		return instance;
	}


	/**
	 * 交易结果查询
	 * @param saveData 交易存储报文
	 * @param result 交易结果回调
	 */
	public synchronized boolean doResultQuery(final byte[] saveData,
			final LandiAPI.TransResultListener result) {
		return execThread(result, new Runnable() {
			public void run() {
				if (!loginTran.getInstance().t_doAutoLogin(result)) {
					return;
				}
				if (!doResultQueryTran(saveData)) {
					return;
				}
			}
		}, "交易结果查询");
	}

	private boolean doResultQueryTran(byte[] saveData) {
		ISO8583PacketDef temp = ISO8583Factory.create(1);
		// The saved packet is parsed without MAC checking; bytes that fail to parse end the query
		// as invalid input before anything is sent.
		try {
			temp.setCheckMac(false);
			temp.fromBytes(saveData);
		} catch (Exception e) {
			e.printStackTrace();
			notifyFail("-1", "输入参数有误", null);
			return false;
		}

		transName = "交易结果查询";
		final ISO8583PacketDef request = ISO8583Factory
				.create(1);
		// Unlike the parsed copy, the outgoing query is MAC-checked.
		request.setCheckMac(true);

		request.makeCommonField("0920", "130000");
		request.setField(2, temp.getField(2));
		request.setField(4, temp.getField(4));
		request.setField(11, temp.getField(11));
		request.setField(14, temp.getField(14));
		request.setField(22, temp.getField(22));
		request.setField(23, temp.getField(23));
		request.setField(25, temp.getField(25));
		request.setField(26, temp.getField(26));
		request.setField(41, temp.getField(41));
		request.setField(42, temp.getField(42));
		request.setField(48, temp.getField(48));
		request.setField(49, temp.getField(49));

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

					notifySucc(temp82);
				} else {
					notifyFail("-1", errMessage, temp82);
				}
			}

		});
		session.transferPacket(request, true);
		// Returning true only means the request was handed over; success or failure reaches the
		// listener.
		return true;
	}
}
