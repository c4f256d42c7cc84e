/*
 * Downloads IC card parameters in three chained steps driven by callbacks: a 0820 query collects
 * AIDs, one 0800 download per collected AID stores each returned parameter set, and a final 0800
 * closes the run. Each step hands over to the next through an ICResult whose onSucc is called only
 * when that step ends without error; any failure stops the chain with notifyFail. The steps share
 * aidList and downICIndex on the single instance, which the public call resets at each start.
 * Field 60 differs between the steps only in its last three digits: 382, 380 and 381.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.packet.UpayTLVPacker;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 参数下载
 *
 */
public class ParaDownTran extends BaseTran {

	private static ParaDownTran instance = new ParaDownTran();

	private ParaDownTran() {
	}

	public static ParaDownTran getInstance() {
		return instance;
	}

	/**
	 * AIDs gathered from tag 9F06 across all query responses, in arrival order; downICIndex is the
	 * position of the next one to download.
	 */
	private ArrayList<byte[]> aidList;
	private int downICIndex;

	/**
	 * IC参数下载
	 * @param result 回调接口
	 */
	public synchronized boolean doICParaloadTran(final LandiAPI.TransResultListener result) {
		return execThread(result, new Runnable() {
			public void run() {
				// Reset on every run, so a repeated download starts with an empty list and at the
				// first AID.
				aidList = new ArrayList<byte[]>();
				downICIndex = 0;
				doQueryTran(new ICResult() {
					public void onSucc() {
						doParaDownTran(new ICResult() {
							public void onSucc() {
								doICDownloadFinishTran();
							}
						});
					}
				});
			}
		}, "参数下载");
	}

	/**
	 * Continuation for a chained step; failures do not pass through it.
	 */
	interface ICResult{
		void onSucc();
	}

	private void doQueryTran(final ICResult icResult) {
		// 所有IC卡参数状态及版本号查询
		transName = "IC参数查询";
		final ISO8583PacketDef request = ISO8583Factory
				.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);

		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0820");
		request.setField(41, termPara.terminalNo);
		request.setField(42, termPara.merchantNO);
		request.setField(60, "00" + termPara.batchNo + "382");
		// Field 62 is '1' followed by the number of AIDs already collected, right-justified to two
		// characters with '0' (0x30), e.g. 3 collected gives "103", so each repeated query sends
		// the current count.
		request.setField(62, "1"
				+ Utils.rightJustify(String.valueOf(aidList.size()), 2, (byte) 0x30));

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
					byte[] temp = temp82.getField(62);
					if (temp != null && temp.length > 0) {
						// Status byte 0x00 or '0' ends the whole chain with success at once, with
						// no downloads and no finish message.
						if (temp[0] == 0x00 || temp[0] == 0x30) {
							notifySucc(temp82);
						} else {
							// The bytes after the status byte are TLV data; every 9F06 value is
							// added to aidList before the status decides what follows.
							UpayTLVPacker packer = new UpayTLVPacker();
							packer.fromBytes(java.util.Arrays.copyOfRange(temp, 1, temp.length));
							aidList.addAll(packer.takeAll("9F06", 0));
							// Status 1 or 3 (as ASCII or binary) moves on to the downloads; 2
							// sends another query with the same continuation, which appends more
							// AIDs; anything else fails.
							if(temp[0] == 0x31 || temp[0] == 0x33 || temp[0] == 0x01 || temp[0] == 0x03) {
								icResult.onSucc();
							} else if(temp[0] == 0x32 || temp[0] == 0x02) {
								doQueryTran(icResult);
							} else {
								notifyFail("", "参数查询失败", temp82);
							}
						}
					} else {
						notifyFail("", "参数查询失败", temp82);
					}
				} else {
					notifyFail("", errMessage, temp82);
				}
			}
		});
		session.transferPacket(request, false, false);
	}

	private void doParaDownTran(final ICResult icResult) {
		// The recursion stops once every AID has been sent; with an empty list this calls the
		// continuation at once and goes straight to the finish message.
		if(downICIndex >= aidList.size()) {
			icResult.onSucc();
			return;
		}

		UpayTLVPacker packer = new UpayTLVPacker();
		// Request field 62 is a single 9F06 TLV with the current AID; the index is advanced before
		// the progress name is built, so the first request reads 1/n.
		packer.append(Utils.hexString2Bytes("9F06"), aidList.get(downICIndex));
		downICIndex++;
		// IC卡参数下载
		transName = "IC参数下载 " + downICIndex + "/" + aidList.size();
		final ISO8583PacketDef request = ISO8583Factory
				.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);

		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0800");
		request.setField(41, termPara.terminalNo);
		request.setField(42, termPara.merchantNO);
		request.setField(60, "00" + termPara.batchNo + "380");
		request.setField(62, packer.getBytes());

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
					byte[] temp = temp82.getField(62);
					if (temp != null && temp.length > 0) {
						// A 0x00 or 0x30 status ends the whole chain with success, without downloading the
						// remaining AIDs or sending the finish message.
						if (temp[0] == 0x00 || temp[0] == 0x30) {
							notifySucc(temp82);
						} else {
							// 跳过首字节，其余为aid参数
							temp = java.util.Arrays.copyOfRange(temp, 1, temp.length);
							notifyProgress("-1", "设置AID中……", null);
							// AddAid stores the remaining bytes; false stops the chain with no
							// finish message, while success recurses to the next AID.
							if (!AddAid(temp)) {
								notifyFail("-1", "参数下载失败!", null);
								return;
							}
							doParaDownTran(icResult);
						}
					} else {
						notifyFail("", "参数下载失败!", temp82);
					}
				} else {
					notifyFail("", errMessage, temp82);
				}
			}
		});
		session.transferPacket(request, false, false);
	}

	/**
	 * IC参数下载完成
	 */
	private void doICDownloadFinishTran() {
		// Sent only after every collected AID was stored; its success ends the whole chain.
		transName = "IC参数完成";
		final ISO8583PacketDef request = ISO8583Factory
				.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);

		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0800");
		request.setField(41, termPara.terminalNo);
		request.setField(42, termPara.merchantNO);
		request.setField(60, "00" + termPara.batchNo + "381");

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
					notifyFail("", errMessage, temp82);
				}
			}
		});
		session.transferPacket(request, false, false);
	}
}
