/*
 * Downloads a master key for a device serial number over an ISO 8583 exchange and stores it in the
 * terminal. The public doKeKDownloadTran runs its work through execThread. If BaseTranApi.termPara
 * is not yet loaded, it first fetches it through TerminalParaTran. It then builds the request and
 * sends it through a Session. The response callback reads field 61 tag 9091, loads the key into
 * slot 0, updates the shared termPara and saves it. t_doKeKDownloadTran runs the same flow on a
 * new thread and reports a boolean through a ThreadState.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.Utils;

public class KeKDownloadTran extends BaseTran {
	
	private String sn;
	public boolean test = false;

	/**
	 * Created eagerly; the private constructor makes getInstance the only way to obtain it.
	 */
	private static KeKDownloadTran instance = new KeKDownloadTran();
	
	private KeKDownloadTran(){

	};
	
	public static KeKDownloadTran getInstance(){
		return instance;
	};
	

	public boolean t_doKeKDownloadTran(final String sn){
		// Both listener outcomes and a false return from doKeKDownloadTran write to this object,
		// and its value is what the method returns.
		final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
		new Thread(new Runnable(){
			@Override
			public void run() {
				if(!doKeKDownloadTran(new LandiAPI.TransResultListener(){
					@Override
					public void onSucc(TransResultData resultData) {
						state.setValue(true);
					}
					@Override
					public void onFail(String code, String reason, TransResultData extraData) {
						state.setValue(false);
					}
					@Override
					public void onProgress(String code, String detail, TransResultData extraData) {
					}
				}, sn)){
					state.setValue(false);
				}
			}
		}).start();
		return state.getBoolen();
	}

	/**
	 * Synchronized on the singleton, so concurrent callers are serialized.
	 */
	public synchronized boolean doKeKDownloadTran(final LandiAPI.TransResultListener result, final String sn){
		return execThread(result, new Runnable(){
			@Override
			public void run() {
				// Stored in the field because the private overload reads it when building field
				// 61.
				KeKDownloadTran.this.sn = sn;
				
				// Short-circuit: terminal parameters are fetched only when absent, and a failed
				// fetch skips the download.
				if((BaseTranApi.termPara == null)&&(! TerminalParaTran.getInstance().t_doGetTerminalTran(result))){
					
				} else if(doKeKDownloadTran()){
					
				} else {
				}
				
			}
			
		}, "主密钥下载");
	};
	
	private boolean doKeKDownloadTran(){
		test = true;
		transName = "主密钥下载";
		final ISO8583PacketDef request = ISO8583Factory.create(2);
		request.setCheckMac(false);
		request.setEncrypt(false);
		request.setTPDU(AppPara.getInstance().getMkeyTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0100");
		request.setField(3, "310000");
		request.setField(11, "000001");
		request.setField(25, "87");
		request.setField(41, "00000000");
		request.setField(42, "000000000000000");
		Field61 field61 = new Field61("011076", "87", "10");
		field61.addField("9081", sn);
		request.setField(61, field61.getData().getBytes());
		request.setField(64, Utils.hexString2Bytes("40826A5800608C87"));
		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			@Override
			public void onSessionResult(int result, String msg, ISO8583PacketDef response) {
				// Cleared on every session result, whether it succeeded or failed.
				test = false;
				if (result != 0 || response == null) {
					notifyFail("-1", msg, response);
				} else {
					try {
						checkRespPacket(request, response);
					} catch (Exception e1) {
						e1.printStackTrace();
						notifyFail("-1", e1.getMessage(), response);
						return;
					}
					
					
					//保存主密钥
					Field61 field61;
					try {
						field61 = new Field61(response.getField(61));
						// The tag value must hold at least four pipe-separated parts, in this
						// order: merchant number, terminal number, key and check value. Any extra
						// parts are ignored.
						String[] temp = field61.getKeyValue(field61.msgField, "9091").split("\\|");
						if(temp == null || temp.length < 4){
							notifyFail("-1", "返回数据格式不正确", null);
							return;
						}
						String mentNo = temp[0];
						String termNo = temp[1];
						String mKey = temp[2];
						String mKeyKcv = temp[3];
						// Keeps the first half of the check value, so eight characters become
						// four.
						mKeyKcv = mKeyKcv.substring(0, mKeyKcv.length()/2);
						// The key hex and the shortened check value are joined into one hex
						// string, converted to bytes and loaded into key index 0.
						if(!BaseTranApi.loadMasterKey((byte) 0, Utils.hexString2Bytes(mKey+mKeyKcv))){
							notifyFail("-1", BaseTranApi.errDesc, null);
							return;
						}
						// These fields are set only after the key has loaded successfully.
						BaseTranApi.termPara.merchantNO = mentNo;
						BaseTranApi.termPara.terminalNo = termNo;
						BaseTranApi.termPara.mKeyHasLoad = true;
						if(!TerminalParaTran.getInstance().t_doSaveTerminalTran()){
							notifyFail("-1", "保存主密钥失败", null);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						notifyFail("-1", "解析61域出错", null);
						return;
					}
					
					notifySucc(response);
				}
			}
		});
		session.transferPacket(request, 2, false, false, true);	
		// Returns true as soon as the packet is handed to the session; the outcome arrives through
		// notifySucc or notifyFail.
		return true;
	};
	

	
	/**
	 * Converts a fixed hex string to bytes and returns them.
	 */
	public byte[] fromSoket(){
		String temp = "600000001860310031000001102038008002C00009310000000001203449103087303030303030303030303030303030303030303030303030300142303133373031323130353930383230303135313034313130313534313134363630393038333030303830313034373333303930383130303038303030303030303139303839303033324343314241463541393539384445434633313032343044424437323830314234393039303030313644314638464441384546384244464337303030323030303030323030233030303030303030";
		return Utils.hexString2Bytes(temp);
	}

}
