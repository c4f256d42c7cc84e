/*
 * Voids an earlier card sale described by a TransResultData. The public entry parses the original
 * amount and hands a worker to execThread. The worker signs in, reads the card (track data and PIN
 * for magnetic cards, a forced-online PBOC start for IC cards) and sends a 0200 packet that quotes
 * the sale's reference, auth code, batch and trace. A Session listener checks the reply and
 * reports the result. Card results sit in static BaseTranApi state, so these steps must run in
 * this order.
 */
package com.landicorp.android.trans;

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
 * 消费撤销
 * 
 */
public class ConsumeCancelTran extends BaseTran{
	/**
	 * One shared instance; doConsumeCancelTran stores the amount in a field when its worker starts,
	 * so a call refused while another runs leaves the running amount alone.
	 */
	private static ConsumeCancelTran instance = new ConsumeCancelTran();
	/**
	 * Amount of the sale being voided, used for card waiting, PIN entry and the PBOC authorized
	 * amount; field 4 instead re-parses the original amount string.
	 */
	private double amount;

	private ConsumeCancelTran() {
		
	}
	
	/**
	 * 
	 * @return instance
	 */
	public static ConsumeCancelTran getInstance() {
		return instance;
	}
	
	/**
	 * 启动消费撤销交易线程
	 */
	public synchronized boolean doConsumeCancelTran(final TransResultData consumeReult, final LandiAPI.TransResultListener result) {
	
		// Parsed on the calling thread before the worker is queued, so a non-numeric amount throws
		// NumberFormatException (and a null one NullPointerException) to the caller instead of
		// reaching the listener.
		final double parsed = Double.parseDouble(consumeReult.amount);
		
		return execThread(result, new Runnable(){

			@Override
			public void run() {
				amount = parsed;
				
				//登陆检查
				if(!loginTran.getInstance().t_doAutoLogin(result)) {//自动签到
					
					return;
				}
				
				
				//执行消费撤销交易
				if(!doConsumeCancelTran(consumeReult)) {
					
					return;
				}
			}
			
		}, "消费撤销");

	}
	
	/*
	消费撤销步骤 ：
	1.刷卡
	2.联机交易
	*/
	private boolean doConsumeCancelTran(TransResultData consumeReult) {
		
		//刷卡
		notifyProgress("-1", "读卡中……", null);
		// On success BaseTranApi.cardType selects the branch below; on failure errDesc holds the
		// text passed to notifyFail.
		if(!BaseTranApi.waitingCard(amount, "消费撤销")) {
					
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
				// Type 0, the amount from Utils.formatPrice, a twelve-zero other amount, and the
				// current date and time as yyMMdd and HHmmss, with forceOnline set true.
				startPBOCParam.setTransactionType((byte) 0);
				startPBOCParam.setAuthorizedAmount(Utils.formatPrice(amount));
				startPBOCParam.setOtherAmount("000000000000");
				startPBOCParam.setDate((new SimpleDateFormat("yyMMdd")).format(new Date()));
				startPBOCParam.setTime((new SimpleDateFormat("HHmmss")).format(new Date()));
				startPBOCParam.setForceOnline(true);
				if(!BaseTranApi.startPBOC(startPBOCParam)) 
				{
					notifyFail("-1", BaseTranApi.errDesc, null);
					return false;
				}
			}else {
				
				//其他卡类型
				notifyFail("-1", "交易失败", null);
				// Cards that are neither magnetic nor IC stop here after the failure notice, so no
				// packet is built or sent.
				return true;
			}
		}
		
		//联机交易
		final ISO8583PacketDef request = ISO8583Factory.create(1);
		request.setCheckMac(true);
		request.makeCommonField("0200", "200000");//0200-消费；200000-消费撤销
		request.setField(4, Utils.formatPrice(Double.parseDouble(consumeReult.amount)));//4-原交易金额
		request.setField(25, "00");//25-交易类型
		request.setField(37, consumeReult.refNo);//37-原交易参考号
		request.setField(38, consumeReult.authNo);//38-授权码
		request.setField(41, consumeReult.terminalNo);//41-终端号
		request.setField(42, consumeReult.merchantNO);//42-商户号
		request.setField(49, "156");//49-货币代码        
		// Prefix "23", the current batch number from termPara, then "000501"; e.g. batch "000123"
		// gives "23000123000501".
		request.setField(60, "23" + BaseTranApi.termPara.batchNo + "000501");//60-自定义域	        
		request.setField(61, consumeReult.batchNo + consumeReult.traceNo);//61-原交易信息        
		
		if(BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {//磁条卡
			transName = "磁条卡消费撤销";
			// Entry mode is 022 when isNoPin is set, otherwise 021; only the PIN case adds fields
			// 26 and 52 and uses the non-zero field 53 value.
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
			transName = "IC卡消费撤销";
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
				if (result == 0 && response != null) {
					
					if(BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {//磁条卡
						
						/* 验证返回报文 */
	                    try {
	                    	
	                        // checkRespPacket signals a rejected reply by throwing; its message
	                        // becomes the failure text and notifySucc is skipped.
	                        checkRespPacket(request, response);
	                    } catch (Exception e) {
	                    	
	                        e.printStackTrace();
	                        notifyFail("-1", e.getMessage(), response);
	                        return ;
	                    }
                          
                        //成功
						notifySucc(response);
					}else if(BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {//IC卡
						
						/* 验证返回报文 */
	                    try {
	                    	
	                        checkRespPacket(request, response);
	                    } catch (Exception e) {
	                    	
	                        e.printStackTrace();
	                        notifyFail("-1", e.getMessage(), response);
	                        return ;
	                    }
	                    
						/* 成功 */
						notifySucc(response);
					}
				} else {
					
					notifyFail("-1", msg, response);
				}
			}
		});

		// The method returns once the packet is handed to the session; the outcome arrives later
		// through the listener above.
		session.transferPacket(request, true);
		
		return true;
	}
}
