/*
 * Runs a card sale. After auto sign-in it validates the amount, waits for a magnetic or IC card,
 * collects track data and a PIN or starts PBOC, and sends a 0200 packet carrying the amount and
 * order number. The session listener validates the reply. For IC cards it then passes the host's
 * fields 39 and 55 back to the card, stops PBOC and queues an EMV follow-up upload before
 * reporting success. Card data is read from static BaseTranApi state filled by the earlier steps.
 */
package com.landicorp.android.trans;

import com.landicorp.android.data.DBManager;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消费 
 * 
 */
public class ConsumeTran extends BaseTran{
	private static ConsumeTran instance = new ConsumeTran();

	/**
	 * Boxed amount of the running sale, set by the worker and read by doConsumeTran and
	 * do_IC_TCUpTran.
	 */
	private Double amount;
	private String orderNo;
	
	private ConsumeTran() {
		
	}
	
	/**
	 * 
	 * @return instance
	 */
	public static ConsumeTran getInstance() {
		return instance;
	}
	
	/**
	 * 启动消费交易线程
	 * @param amount 金额
	 * @return 消费交易线程开启状态,true为成功开启，false是开启失败
	 */
	public synchronized boolean doConsume(final Double amount, final String orderNo, final LandiAPI.TransResultListener result) {
		
		return execThread(result, new Runnable(){

			@Override
			public void run() {
				// Taken only when the call is accepted, so a refused call leaves the running amount alone.
				ConsumeTran.this.amount = amount;
				ConsumeTran.this.orderNo = orderNo;
				
				//登陆检查
				if(!loginTran.getInstance().t_doAutoLogin(result)) {//自动签到
					
					return;
				}
				
				//执行消费交易
				if(!doConsumeTran()) {
					
					return;
				}
			}
		
		}, "消费");
	}

	/*
	消费步骤 ：
	1.金额判定
	2.刷卡
	3.联机交易
	4.EMV后续
	*/
	private boolean doConsumeTran() {
		
		transName = "消费";
		notifyProgress("-1", "读卡中……", null);

		//金额判定
		if(!Utils.isAmountValid(amount)) {
			
			notifyFail("", "输入金额不合法", null);
			return false;
		}
		
		//刷卡
		if(!BaseTranApi.waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD, amount, transName)) {
					
			notifyFail("-1", BaseTranApi.errDesc, null);
			return false;
		}else {
			
			if(BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {//磁条卡
				
				if(!BaseTranApi.getTrackDataPlain()) {
					
					notifyFail("-1", BaseTranApi.errDesc, null);
					return false;
				}
				
				//输入密码
				notifyProgress("-1", "输入密码中……", null);
				if(!BaseTranApi.inputPin(BaseTranApi.plainCardNo, amount)) {
			
					notifyFail("-1", BaseTranApi.errDesc, null);
					return false;
				}
			}else if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
				
				//启动PBOC处理
				StartPBOCParam startPBOCParam = new StartPBOCParam();
				startPBOCParam.setTransactionType((byte) 0);
				startPBOCParam.setAuthorizedAmount(Utils.formatPrice(amount));
				startPBOCParam.setOtherAmount("000000000000");
				startPBOCParam.setDate((new SimpleDateFormat("yyMMdd")).format(new Date()));
				startPBOCParam.setTime((new SimpleDateFormat("HHmmss")).format(new Date()));
				startPBOCParam.setForceOnline(true);
				if(!BaseTranApi.startPBOC(startPBOCParam)) 
				{
					// PBOCStop is called on every IC failure path, here and in the listener below,
					// as well as before success.
					BaseTranApi.PBOCStop();
					notifyFail("-1", BaseTranApi.errDesc, null);
					return false;
				}
			}
		}
		
		//联机交易
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(true);
        request.makeCommonField("0200",  "120000");//0200-消费；120000-消费
        request.setField(4, Utils.formatPrice(amount));//4-交易金额
        request.setField(25, "00");//25-交易类型
        request.setField(49, "156");//49-货币代码
        // Prefix "22", the current batch number, then "000601"; field 63 carries the caller's
        // order number unchanged.
        request.setField(60, "22" + BaseTranApi.termPara.batchNo + "000601");//60-自定义域
        request.setField(63, orderNo);//63-自定义域-订单号
        
        if(BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {//磁条卡
			transName = "磁条卡消费";
			request.setField(2, BaseTranApi.plainCardNo);//2-卡号
			request.setField(22, BaseTranApi.isNoPin ? "022" : "021");//22-服务点输入码
			request.setField(35, BaseTranApi.plainTrack2);//35-二磁道
			request.setField(36, BaseTranApi.plainTrack3);//36-三磁道
			
			if(BaseTranApi.isNoPin) {
				
        		request.setField(53, "0000000000000000");//53-安全控制信息
			}else {
				
				request.setField(26, "12");//26-PIN码
				request.setField(52, BaseTranApi.pinblock);//52-PIN数据   
        		request.setField(53, "2600000000000000");//53-安全控制信息
			}
		}else if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
			transName = "IC卡消费";
			request.setField(2, BaseTranApi.processResult.getPan());//2-卡号
        	request.setField(14, BaseTranApi.processResult.getExpireData());//14-有效期
        	request.setField(22, BaseTranApi.isNoPin ? "052" : "051");//22-服务点输入码
        	request.setField(23, BaseTranApi.processResult.getPanSerial());//23-卡序列号
        	request.setField(35, BaseTranApi.processResult.getTrack2());//35-二磁道
        	request.setField(55, BaseTranApi.startPBOCResult.getICCardData());//55-IC卡数据域
        	
        	if(BaseTranApi.isNoPin) {
        		
        		request.setField(53, "0000000000000000");//53-安全控制信息
			}else {
				
        		request.setField(26, "12");//26-PIN码
        		request.setField(52, BaseTranApi.startPBOCResult.getPwdData());//52-PIN数据   
        		request.setField(53, "2600000000000000");//53-安全控制信息
			}
		}
        
        //发送
        Session session = new Session(this);
        session.setOnResultListener(new Session.OnResultListener() {
			
			@Override
			public void onSessionResult(int result, String msg,	ISO8583PacketDef response) {
				
				//处理结果
				transName = "消费";
				if (result == 0 && response != null) {
					
					/* 验证返回报文 */
                    try {
                    	
                        checkRespPacket(request, response);
                    } catch (Exception e) {
                    	
                        e.printStackTrace();
                        // For IC cards, a rejected reply stops the open PBOC session before the
                        // failure is reported.
                        if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
        					
                        	BaseTranApi.PBOCStop();
        				}
                        notifyFail("-1", e.getMessage(), response);
                        return ;
                    }
					
					if(BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {//磁条卡
                          
                        //成功
						notifySucc(response);
					}else if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
						
						PBOCOnlineData onlineData = new PBOCOnlineData();
					    
					    // The host's response code (field 39) and IC data (field 55) go to
					    // onlineDataProcess, whose result later supplies field 55 of the follow-up
					    // upload.
					    onlineData.setAuthRespCode(response.getField(39));
					    onlineData.setOnlineData(response.getField(55));
					    
					    if(!BaseTranApi.onlineDataProcess(onlineData)) {
					    	
					    	BaseTranApi.PBOCStop();
							notifyFail("", BaseTranApi.errDesc, response);
						} 
					    else {
					    	
							// PBOC is stopped before the follow-up upload, and notifySucc runs
							// only after do_IC_TCUpTran returns.
							BaseTranApi.PBOCStop();
							
							//EMV后续
							do_IC_TCUpTran(request, transResult);
							
							/* 成功 */
							notifySucc(response);
						}
					}
				} else {
					
					if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
						
						BaseTranApi.PBOCStop();
					}
					notifyFail("-1", msg, response);
				}
			}
		});

		session.transferPacket(request, true);
		
		return true;
	}
	
	/*IC卡 EMV后续交易*/
	private void do_IC_TCUpTran(ISO8583PacketDef oldRequest,LandiAPI.TransResultListener transResultListener) {

		// Builds a 0320 upload without MAC, with TPDU and header from AppPara. Fields 11 and 22
		// are copied from the sale request and field 55 comes from the card's post-online result.
		// The packet is stored through DBManager before IC_TCUpTran is started with the given
		// listener.
		ISO8583PacketDef request = ISO8583Factory
				.create(1);
		request.setCheckMac(false);

		request.setTPDU(AppPara.getInstance().getTPDU());
		request.setHeader(AppPara.getInstance().getHead1());

		request.setMsgId("0320");
		request.setField(2, BaseTranApi.processResult.getPan());
		request.setField(3, "000000");
		request.setField(4, Utils.formatPrice(amount));
		request.setField(11, oldRequest.getField(11));// 取原联机交易的11域
		request.setField(22, oldRequest.getField(22));// 取原联机交易的22域
		request.setField(23, BaseTranApi.processResult.getPanSerial());
		request.setField(41, BaseTranApi.termPara.terminalNo);
		request.setField(42, BaseTranApi.termPara.merchantNO);
		request.setField(55, BaseTranApi.onlineDataProcessResult.getICCardData());
		// e.g. batch "000123" gives field 60 "0000012320360"; field 62 is "0000", the formatted
		// amount, then "156".
		request.setField(60, "00" + BaseTranApi.termPara.batchNo + "20360");
		request.setField(62, "0000" + Utils.formatPrice(amount) + "156");

		DBManager.addICTCUpdata(request);
		IC_TCUpTran.getInstance().t_doIC_TCUpTran(transResultListener);
	}
}
