/*
 * Resends stored IC card transaction records to the host, one stored record at a time, and keeps a
 * per-record retry count in the database. The public t_doIC_TCUpTran runs the batch on a separate
 * thread, passing progress through to the caller while recording success or failure only in a
 * ThreadState. The batch loop sends each record through the private per-record wrapper, which runs
 * one 0320 request on its own thread. The response callback deletes the record on success and
 * otherwise bumps its count, deleting it once the count passes 3.
 */
package com.landicorp.android.trans;

import com.landicorp.android.data.DBManager;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.PacketException;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.ICTCUpData;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

import java.util.List;

public class IC_TCUpTran extends BaseTran {

	private static IC_TCUpTran instance = new IC_TCUpTran();
	
	private IC_TCUpTran(){};
	
	public static IC_TCUpTran getInstance(){
		return instance;
	};
	

	/**
	 * Progress events reach the caller's listener, but success and failure are only written into
	 * state; a false return from doIC_TCUpTran is recorded the same way as a failure.
	 */
	public void t_doIC_TCUpTran(final LandiAPI.TransResultListener result) {
		final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!doIC_TCUpTran(new LandiAPI.TransResultListener() {
					@Override
					public void onSucc(TransResultData resultData) { state.setValue(true);}

					@Override
					public void onFail(String code, String reason,
							TransResultData extraData) {state.setValue(false);}

					@Override
					public void onProgress(String code, String detail,
							TransResultData extraData) {
						result.onProgress(code, detail, extraData);
					}
				})) {
					state.setValue(false);
				}
			}
		}).start();
		state.getBoolen();
	}
	
	/**
	 * Set while a non-empty batch is being sent; an empty batch uses it to choose between the two
	 * notifySucc overloads.
	 */
	private boolean needUp = false;
	private boolean doIC_TCUpTran(final LandiAPI.TransResultListener result){
		return execThread(result,  new Runnable(){
			@Override
			public void run() {
				// Every stored record is loaded at once, and records are processed in list order.
				List<ICTCUpData> data = DBManager.getAllICTCUpdata();
				DebugHelper.fwh("ICTC上送数："+data.size());
				if(data.size() > 0 ){
					needUp = true;
					for(int i = 0;i < data.size(); i++){
						ICTCUpData temp = data.get(i);
						// Records that already reached 3 attempts are deleted here without being
						// sent again.
						if(temp.getCount() >= 3){
							DBManager.removeICTCUpate(temp);
							continue;
						}
						// Goes through the threaded per-record wrapper; its boolean result is not
						// used, and the batch reports success after the loop whatever each
						// record's outcome.
						t_doIC_TCUpTran(temp,result);
					}
					needUp = false;
					notifySucc(null);
				} else {
					if(needUp){
						needUp = false;
						notifySucc(null,"交易成功");
					} else {
						notifySucc(null,null);
					}
					
				}
			}
		}, "IC卡TC值交易");
	};

	/**
	 * Runs one record's upload on a new thread and returns whatever the listener or a false return
	 * stored in state, read back through getBoolen.
	 */
	private boolean t_doIC_TCUpTran(final ICTCUpData temp, final LandiAPI.TransResultListener transResultListener) {
		final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!doIC_TCUpTran(temp, new LandiAPI.TransResultListener() {
					@Override
					public void onSucc(TransResultData resultData) { state.setValue(true);}

					@Override
					public void onFail(String code, String reason,
							TransResultData extraData) {state.setValue(false);}

					@Override
					public void onProgress(String code, String detail,
							TransResultData extraData) {
						transResultListener.onProgress(code, detail, extraData);
					}
				})) {
					state.setValue(false);
				}
			}
		}).start();
		return state.getBoolen();
	}
	
	/**
	 * Rebuilds a 0320 request from a stored packet and sends it; the outcome arrives through the
	 * session callback, not the return value.
	 */
	private boolean doIC_TCUpTran(final ICTCUpData temp, final LandiAPI.TransResultListener transResultListener){
		boolean ok = true;
		transName = "IC卡TC值交易";
		ISO8583PacketDef tempPacket = ISO8583Factory.create(1);
		try {
			tempPacket.setCheckMac(false);
			// The record id holds the stored packet as a hex string; a packet that cannot be
			// parsed is deleted at once, since retrying would fail the same way.
			tempPacket.fromBytes(Utils.hexString2Bytes(temp.getId()));
		} catch (PacketException e) {
			DBManager.removeICTCUpate(temp);
			e.printStackTrace();
			return false;
		}
		
		// The listed fields are copied unchanged from the stored packet, and this request uses the
		// first header rather than the second.
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(false);
		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead1());
		request.setMsgId("0320");
		request.setField(2, tempPacket.getField(2));
		request.setField(4, tempPacket.getField(4));
		request.setField(11, tempPacket.getField(11));
		request.setField(22, tempPacket.getField(22));
		request.setField(23, tempPacket.getField(23));
		request.setField(41, tempPacket.getField(41));
		request.setField(42, tempPacket.getField(42));
		request.setField(55, tempPacket.getField(55));
		request.setField(60, tempPacket.getField(60));
		request.setField(62, tempPacket.getField(62));
		
		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			@Override
			public void onSessionResult(int result, String msg, ISO8583PacketDef response) {
				if (result != 0 || response == null) {
					// Example: a record at count 2 that fails again goes to 3 and is kept; the
					// next batch sees count 3 and deletes it without sending.
					temp.setCount(temp.getCount() + 1);
					if(temp.getCount() > 3){
						DBManager.removeICTCUpate(temp);
					} else {
						DBManager.modifyICTCUpate(temp);
					}
					transResultListener.onFail("-1", msg, TransResultData.fromISO8583Packet(response,transName));
				} else {
					try {
						checkRespPacket(request, response);
					} catch (Exception e1) {
						e1.printStackTrace();
						temp.setCount(temp.getCount() + 1);
						if(temp.getCount() > 3){
							DBManager.removeICTCUpate(temp);
						} else {
							DBManager.modifyICTCUpate(temp);
						}
						transResultListener.onFail("-1", e1.getMessage(), TransResultData.fromISO8583Packet(response,transName));
						return;
					}
					// A checked response removes the record so it is not sent again.
					DBManager.removeICTCUpate(temp);
					transResultListener.onSucc(TransResultData.fromISO8583Packet(response,transName));
				}
			}
		});
		session.transferPacket(request, false);	
		return ok;
	};


}
