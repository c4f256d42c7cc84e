/*
 * Downloads IC card public keys from the host in three ordered stages: a paged query that collects
 * key identifiers, one download request per identifier, then a closing request. Each stage runs
 * from the previous stage's success callback, so only one request is in flight at a time and any
 * failure ends the chain through notifyFail. The singleton's ridList, indexList and downICIndex
 * carry state between stages and are reset at the start of every run.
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

public class ICDownloadTran extends BaseTran {

	/**
	 * Eagerly built single instance; because the per-run lists live on it, overlapping runs would
	 * share the same lists and index.
	 */
	private static ICDownloadTran instance = new ICDownloadTran();
	
	private ICDownloadTran(){

	};
	
	public static ICDownloadTran getInstance(){
		return instance;
	};
	

	
	/**
	 * Inside the worker, the lists and index are cleared before the query runs so a previous run's
	 * keys are never re-downloaded; the nested callbacks fix the order query, then downloads, then
	 * finish.
	 */
	public synchronized boolean doICDownload(LandiAPI.TransResultListener result){
		return execThread(result, new Runnable(){
			@Override
			public void run() {
				ridList = new ArrayList<byte[]>();
				indexList = new ArrayList<byte[]>();
				downICIndex = 0;
				doQueryTran(new ICResult() {
					@Override
					public void onSucc() {
						doICDownloadtran(new ICResult() {
							@Override
							public void onSucc() {
								doICDownloadFinishTran();
							}
						});
					}
				});
			}
		}, "公钥下载交易");
	};
	
	/**
	 * Invoked only on the success path to start the next stage; failures are reported through
	 * notifyFail instead, so no further stage runs.
	 */
	interface ICResult{
		public void onSucc();
	}
	
	/**
	 * Filled in matching order by the query, so entry i here and entry i of indexList form one
	 * download request.
	 */
	private ArrayList<byte[]> ridList;
	private ArrayList<byte[]> indexList;
	/**
	 * Position of the next pair to download; it only grows during a run and is reset to 0 in
	 * doICDownload.
	 */
	private int downICIndex = 0;
	/**
	 * Sends a query and appends the returned identifiers; it may call itself to fetch further
	 * pages before handing control to icResult.
	 */
	private void doQueryTran(final ICResult icResult){
		transName = "IC公钥查询";
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);
		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0820");
		request.setField(41, BaseTranApi.termPara.terminalNo);
		request.setField(42, BaseTranApi.termPara.merchantNO);
		request.setField(60, "00"+ BaseTranApi.termPara.batchNo + "372");
		// Sends "1" plus the number of identifiers already collected, padded to two digits, e.g.
		// "100" on the first request and "105" after a page of 5.
		request.setField(62, "1"+ Utils.rightJustify(String.valueOf(ridList.size()), 2, (byte) '0') );
		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			@Override
			public void onSessionResult(int result, String msg, ISO8583PacketDef response) {
				if (result != 0 || response == null) {
					notifyFail("", msg,response);
				} else {
					try {
						checkRespPacket(request, response);
					} catch (Exception e1) {
						e1.printStackTrace();
						notifyFail("-1", e1.getMessage(),response);
						return;
					}
					byte[] temp = response.getField(62);
					if(temp == null || temp.length <= 0){
						notifyFail("", "公钥查询失败", response);
						return;
					}
					// The first byte is a status accepted either as an ASCII digit (48 is '0') or
					// as the raw value; '0' ends the whole run as a success with no downloads or
					// finish request.
					if( temp[0] == 48 || temp[0] == 0){
						notifySucc( response);
						return;
					}
					UpayTLVPacker packer = new UpayTLVPacker();
					// The status byte is skipped; the rest is TLV data from which every 9F06 and
					// 9F22 value is taken.
					packer.fromBytes(Arrays.copyOfRange(temp, 1, temp.length));
					ridList.addAll(packer.takeAll("9F06",0));
					indexList.addAll(packer.takeAll("9F22",0));
					
					// '1' or '3' moves on to downloading, while '2' queries again with the larger
					// count so the host returns the next page; any other status fails.
					if(temp[0] == 49 || temp[0] == 51 || temp[0] == 1 || temp[0] == 3 ){
						icResult.onSucc();
					} else if(temp[0] == 50 || temp[0] == 2 ){
						doQueryTran(icResult);
					} else {
						notifyFail("", "公钥查询失败", response);
					}
				}
			}
		});
		session.transferPacket(request, false, false);
	};
	
	
	private void doICDownloadtran(final ICResult icResult){
		// Base case of the recursion: once every collected pair has been requested, control passes
		// to the finish stage.
		if(downICIndex >= ridList.size()){
			icResult.onSucc();
			return;
		}
		UpayTLVPacker packer = new UpayTLVPacker();
		packer.append(Utils.hexString2Bytes("9F06"), ridList.get(downICIndex));
		packer.append(Utils.hexString2Bytes("9F22"), indexList.get(downICIndex));
		
		// Incremented before sending so the progress name is 1-based, e.g. the first of 4 keys is
		// labelled "1/4".
		downICIndex++;
		transName = "IC公钥下载"+downICIndex + "/" + ridList.size() ;
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);
		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0800");
		request.setField(41, BaseTranApi.termPara.terminalNo);
		request.setField(42, BaseTranApi.termPara.merchantNO);
		request.setField(60, "00"+ BaseTranApi.termPara.batchNo + "370");
		request.setField(62, packer.getBytes());
		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			@Override
			public void onSessionResult(int result, String msg, ISO8583PacketDef response) {
				if (result != 0 || response == null) {
					notifyFail("", msg,response);
				} else {
					try {
						checkRespPacket(request, response);
					} catch (Exception e1) {
						e1.printStackTrace();
						notifyFail("-1", e1.getMessage(),response);
						return;
					}
					
					byte[] temp = response.getField(62);
					if(temp == null || temp.length <= 0){
						notifyFail("-1", "公钥下载失败!", null);
						return;
					}
					// A '0' status ends the run as a success at this point, so the remaining keys
					// and the finish request are skipped.
					if(temp[0] == 0 || temp[0] == 48){
						notifySucc( response);
						return;
					} else {
						notifyProgress("-1", "设置公钥中……", null);
						// Everything after the status byte is handed to addPubKey; if it refuses
						// the key, its errDesc becomes the failure reason and downloading stops.
						if(!BaseTranApi.addPubKey(Arrays.copyOfRange(temp, 1, temp.length))){
							notifyFail("-1", BaseTranApi.errDesc, null);
							return;
						}
						// Recursing from inside the response callback keeps requests sequential:
						// the next key is requested only after this one has been stored.
						doICDownloadtran(icResult);
						return;
					}
				}
			}
		});
		session.transferPacket(request, false, false);	
	};
	
	private void doICDownloadFinishTran(){
		// Closing request of the sequence; unlike the other two stages it carries no field 62 and
		// only checks the response before reporting success.
		transName = "IC公钥完成";
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(false);
		request.setEncrypt(false);
		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead2());
		request.setMsgId("0800");
		request.setField(41, BaseTranApi.termPara.terminalNo);
		request.setField(42, BaseTranApi.termPara.merchantNO);
		request.setField(60, "00"+ BaseTranApi.termPara.batchNo + "371");
		Session session = new Session(this);
		session.setOnResultListener(new Session.OnResultListener() {
			@Override
			public void onSessionResult(int result, String msg, ISO8583PacketDef response) {
				if (result != 0 || response == null) {
					notifyFail("", msg,response);
				} else {
					try {
						checkRespPacket(request, response);
					} catch (Exception e1) {
						e1.printStackTrace();
						notifyFail("-1", e1.getMessage(),response);
						return;
					}
					notifySucc( response); 
				}
			}
		});
		session.transferPacket(request, false, false);	
	};


}
