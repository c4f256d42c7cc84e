/*
 * Performs a refund against an earlier sale: after automatic login it reads the card and collects
 * either magnetic track data and a PIN or the IC card's PBOC result. It then sends a 0220 request
 * that references the sale's reference number, authorization code, batch, trace number and date.
 * The amount is held in a field because card reading, PIN entry and request building all use it.
 * For magnetic cards the response is checked directly, while for IC cards fields 39 and 55 go back
 * to the card through onlineDataProcess before success is reported.
 */
package com.landicorp.android.trans;

import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 退货交易
 *
 */
public class RefundTran extends BaseTran {

	private static RefundTran instance = new RefundTran();

	private RefundTran() {
	}

	public static RefundTran getInstance() {
		return instance;
	}

	private double amount;

	/**
	 * 退货交易
	 * 
	 * @param amount 退货金额
	 * @param result 结果回调
	 */
	public synchronized boolean doRefundTran(Double amount, final TransResultData consumeReult, final LandiAPI.TransResultListener result) {
		// Stored in a field because waitingCard, inputPin and the request build read it on the
		// worker thread; only once the call is accepted, so a refused call leaves it alone.
		final double refund = amount;
		return execThread(result, new Runnable() {
			public void run() {
				RefundTran.this.amount = refund;
				// Login must succeed first; the refund itself is not attempted otherwise.
				if (!loginTran.getInstance().t_doAutoLogin(result)) {
					return;
				}
				if (!doRefundTran(consumeReult)) {
					return;
				}
			}
		}, "退货");
	}

	private boolean doRefundTran(final TransResultData consumeReult) {
		transName = "退货";
		notifyProgress("-1", "读卡中……", null);
		if (!waitingCard(amount, "退货")) {
			notifyFail("-1", errDesc, null);
			return false;
		}

		// cardType, set by waitingCard, picks the data source: decrypted tracks and a PIN block
		// for magnetic cards, or a PBOC run for IC cards.
		if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
			if (!getTrackDataPlain()) {
				notifyFail("-1", errDesc, null);
				return false;
			}
			notifyProgress("-1", "输入密码中……", null);
			if(!inputPin(plainCardNo, amount)) {
				notifyFail("-1", errDesc, null);
				return false;
			}
		} else if(cardType == BasicReaderListeners.CardType.IC_CARD) {
			StartPBOCParam startPBOCParam = new StartPBOCParam();
			// PBOC is started with transaction type 0x20, the amount as authorized amount, zero
			// other amount, and the current date and time as yyMMdd and HHmmss, and it is forced
			// online.
			startPBOCParam.setTransactionType((byte) 0x20);
			startPBOCParam.setAuthorizedAmount(Utils.formatPrice(amount));
			startPBOCParam.setOtherAmount("000000000000");
			startPBOCParam.setDate(new SimpleDateFormat("yyMMdd").format(new Date()));
			startPBOCParam.setTime(new SimpleDateFormat("HHmmss").format(new Date()));
			startPBOCParam.setForceOnline(true);
			if(!startPBOC(startPBOCParam)) {
				notifyFail("-1", errDesc, null);
				return false;
			}
		}
		final ISO8583PacketDef request = ISO8583Factory
				.create(1);
		request.setCheckMac(true);

		request.makeCommonField("0220", "200000");
		request.setField(4, Utils.formatPrice(amount));
		request.setField(25, "00");
		request.setField(37, consumeReult.refNo);
		request.setField(38, consumeReult.authNo);
		request.setField(42, consumeReult.merchantNO);
		request.setField(49, "156");
		request.setField(60, "25" + termPara.batchNo + "000501");
		// Field 61 joins the original sale's batch number, trace number and transaction date in
		// that order, with no separators.
		request.setField(61, consumeReult.batchNo + consumeReult.traceNo + consumeReult.transDate);
		request.setField(63, "000");

		if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
			transName = "磁条卡退货";
			// Entry mode ends in 2 without a PIN and in 1 with one; field 53 starts with 26 only
			// when a PIN block is placed in field 52.
			request.setField(22, isNoPin ? "022" : "021");
			request.setField(35, plainTrack2);
			request.setField(36, plainTrack3);
			if (isNoPin) {
				request.setField(53, "0000000000000000");
			} else {
				request.setField(26, "12");
				request.setField(52, pinblock);
				request.setField(53, "2600000000000000");
			}
		} else if(cardType == BasicReaderListeners.CardType.IC_CARD) {
			transName = "IC卡退货";
			// IC fields come from processResult and startPBOCResult, filled by the PBOC run; any
			// PIN block is also taken from the PBOC result, not from inputPin.
			request.setField(2, processResult.getPan());
			request.setField(14, processResult.getExpireData());
			request.setField(22, isNoPin ? "052" : "051");
			request.setField(23, processResult.getPanSerial());
			request.setField(35, processResult.getTrack2());
			request.setField(55, startPBOCResult.getICCardData());
			if (isNoPin) {
				request.setField(53, "0000000000000000");
			} else {
				request.setField(26, "12");
				request.setField(52, startPBOCResult.getPwdData());
				request.setField(53, "2600000000000000");
			}

		}

		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			public void onSessionResult(int retCode, String errMessage,
										ISO8583PacketDef temp82) {

				if (retCode == 0 && temp82 != null) {
					// Only magnetic card responses go through checkRespPacket; IC responses are
					// judged by onlineDataProcess using the response code and field 55.
					if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {

						try {
							checkRespPacket(request, temp82);
						} catch (Exception e) {
							e.printStackTrace();
							notifyFail("-1", e.getMessage(), temp82);
							return;
						}

						notifySucc(temp82);

					} else if(cardType == BasicReaderListeners.CardType.IC_CARD) {
						PBOCOnlineData onlineData = new PBOCOnlineData();
						onlineData.setAuthRespCode(temp82.getField(39));
						onlineData.setOnlineData(temp82.getField(55));
						if (!onlineDataProcess(onlineData)) {
							notifyFail("", errDesc, temp82);
							return;
						}
						notifySucc(temp82);
					}

				} else {
					notifyFail("-1", errMessage, temp82);
				}
			}

		});
		session.transferPacket(request, true);
		// true only means the request was handed over; the outcome arrives via notifySucc or
		// notifyFail.
		return true;
	}
}
