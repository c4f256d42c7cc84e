/*
 * Runs one request/response exchange with the host. It optionally increments and saves the trace
 * number, packs the request, sends it over the LandiAPI connection, parses the reply through
 * ISO8583Factory, and updates terminal flags from the reply header and response code. Progress
 * goes to the BaseTran through notifyState, and the outcome goes to the OnResultListener. The
 * listener must be set before transferPacket, or results are dropped. The public methods are
 * synchronized, so one instance runs one exchange at a time.
 */
package com.landicorp.android.packet;

import com.landicorp.android.trans.BaseTran;
import com.landicorp.android.trans.BaseTranApi;
import com.landicorp.android.trans.TerminalParaTran;
import com.landicorp.android.transapi.ConnectException;
import com.landicorp.android.transapi.Connection;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

public class Session {

	// 执行结果SUCCESS
	public static final int RESULT_SUCCESS = 0;

	// 执行结果IO_ERROR
	public static final int RESULT_IO_ERROR = 1;

	// 执行结果CONNECT_TIMEOUT
	public static final int RESULT_CONNECT_TIMEOUT = 3;

	// 执行结果SEND_TIMEOUT
	public static final int RESULT_SEND_TIMEOUT = 4;

	// 执行结果RECV_TIMEOUT
	public static final int RESULT_RECV_TIMEOUT = 5;

	// 执行结果CALCMAC_ERROR
	public static final int RESULT_CALCMAC_ERROR = 6;

	// 执行结果CHECKMAC_ERROR
	public static final int RESULT_CHECKMAC_ERROR = 7;

	// 执行结果OTHER_ERROR
	public static final int RESULT_OTHER_ERROR = 8;
	
	// 执行结果PACK_ERROR  打包出错
	public static final int RESULT_PACK_ERROR = 9 ;
	
	// 执行结果UNPACK_ERROR 解包报错
	public static final int RESULT_UNPACK_ERROR =10 ;
	
	public static final int RESULT_MAC_ERROR =11 ;

	// 准备状态
	public static final int STATE_READY = 0;

	// 开始状态
	public static final int STATE_START = 1;

	// 连接状态
	public static final int STATE_CONNECTING = 2;

	// 发送数据状态
	public static final int STATE_SENDING = 3;

	// 接收数据状态
	public static final int STATE_RECEIVING = 4;

	// 断开连接状态
	public static final int STATE_DISCONNECT = 5;

	/**
	 * 结果监听接口，交易执行结果
	 * 
	 */
	public interface OnResultListener {
		public void onSessionResult(int ret, String msg, ISO8583PacketDef response);
	}

	private BaseTran baseTran;

	private OnResultListener resultListener = null;

	public Session(BaseTran tran) {
		baseTran = tran;
	}

	/**
	 * The state number is passed as a string progress code, and the message is also shown on
	 * screen.
	 */
	private synchronized void notifyState(int state, String message) {
		if (baseTran != null) {
			BaseTranApi.displayResult(baseTran.transName, message, 0);
			baseTran.notifyProgress("" + state, message, null);
		}
	}

	private synchronized void notifyResult(int ret, String msg,
			ISO8583PacketDef response) {
		if (resultListener != null) {
			resultListener.onSessionResult(ret, msg, response);
		}
	}

	public synchronized void setOnResultListener(OnResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * Unpacks with PACKET_CUP, encrypts, and increments the trace number.
	 */
	public synchronized void transferPacket(ISO8583PacketDef request,
			Boolean checkMac) {
		transferPacket(request, ISO8583Factory.PACKET_CUP, checkMac, true, true);
	}

	/**
	 * Unpacks with PACKET_CUP and increments the trace number.
	 */
	public synchronized void transferPacket(ISO8583PacketDef request,
			Boolean checkMac, Boolean isEncrypt) {
		transferPacket(request, ISO8583Factory.PACKET_CUP, checkMac, isEncrypt,
				true);
	}

	/**
	 * 传输ISO8583Packet(connect->send->recv->disconnect)
	 * 
	 * @param request
	 *            请求包
	 * @param unpacket
	 *            解包方式
	 * @param checkMac
	 *            是否校验MAC
	 * @param isEncrypt
	 *            是否加密
	 * @param addTraceNo
	 *            是否递增流水号并保存参数
	 */
	public  synchronized void transferPacket(ISO8583PacketDef request,
			int unpacket, Boolean checkMac, Boolean isEncrypt,
			boolean addTraceNo) {
        try{
		
		notifyState(STATE_START,"打包中……");

		// 如果需要，则修改流水号，并保存参数
		if (addTraceNo) {
			// The trace number is incremented and saved before packing. If saving fails, an IO
			// error is reported and nothing is sent.
			BaseTranApi.termPara.traceNo = Utils
					.addTraceNo(BaseTranApi.termPara.traceNo);
			// 保存参数
			if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
				notifyResult(RESULT_IO_ERROR, "保存参数失败", null);
				return;
			}
		}

		byte[] packet = request.getBytes();

		byte[] resp = dataCommon(packet);

		// The reply is parsed with the definition chosen by unpacket. The MAC and encryption flags
		// are set on it before fromBytes runs.
		ISO8583PacketDef response = ISO8583Factory.create(unpacket);
		
		response.setCheckMac(checkMac);
		response.setEncrypt(isEncrypt);
		response.fromBytes(resp);
		// 根据报文头和响应码更新终端参数状态
		checkResponse(response);
		// RESULT_SUCCESS means the exchange completed and the reply was parsed. The field 39 text
		// is passed along even when the host declined.
		notifyResult(RESULT_SUCCESS, response.get39Message(), response);
		
		
	} catch (ConnectException e) {
		e.printStackTrace();
		int errCode = e.getErrorCode() ;
		// ret is the exception's own code, for example 1001 to 1003 from SocketConnection, rather
		// than one of the RESULT_ constants. Only these two exception types are caught, and any
		// other exception propagates with no result notified.
		notifyResult(errCode, e.getMessage(), null);
		
	}catch(PacketException e)
	{
		e.printStackTrace();
		int errCode = e.getErrorCode() ;
		notifyResult(errCode, e.getMessage(), null);
	}
        
	}

	/**
	 * Connects, sends, then receives one reply. The finally block disconnects on success and on
	 * failure alike, and a ConnectException reaches transferPacket unchanged.
	 */
	private byte[] dataCommon(byte[] data) throws ConnectException {
		
		Connection socket = LandiAPI.getConnection();
		byte[] resp= null ;
	
		try{
		notifyState(STATE_SENDING,"发送数据中……");
		DebugHelper.dumpHex("send:", data);
		// 连接
		socket.connect();
		// 发送报文
		socket.send(data);
		//接收
		notifyState(STATE_RECEIVING,"接收数据中……");
		resp = socket.receive();
		DebugHelper.dumpHex("rev:", resp);
		
	   }catch(ConnectException e)
	   {
		 throw e ;
	   }finally
	   {
		   socket.disconnect();
	   }
	   return resp ;
	}
	

	/**
	 * The sixth header character decides the action: "3" clears the login, "4" flags a public key
	 * download, and "5" flags a parameter download. Each case saves the terminal parameters. The
	 * header must have at least 6 characters.
	 */
	private void checkResponse(ISO8583PacketDef response) {
		String temp = response.getHeader().substring(5, 6);
		if (temp.equalsIgnoreCase("3")) {
			BaseTranApi.termPara.clearLogin();

			TerminalParaTran.getInstance().t_doSaveTerminalTran();
		} else if (temp.equalsIgnoreCase("4")) {
			// 需要重新下载公钥
	        BaseTranApi.termPara.needPubKeyDownFlag = true;
			TerminalParaTran.getInstance().t_doSaveTerminalTran();

		} else if (temp.equalsIgnoreCase("5")) {
			 // 需要重新下载参数
			BaseTranApi.termPara.needParaDownFlag = true;
			TerminalParaTran.getInstance().t_doSaveTerminalTran();

		}
		
		// Response codes 99 and A0, in either case, also clear the login and save the parameters.
		if(response.getResponseCode().toLowerCase().equalsIgnoreCase("99")||response.getResponseCode().toLowerCase().equalsIgnoreCase("a0") ){
			BaseTranApi.termPara.clearLogin();
			// 保存终端参数
			TerminalParaTran.getInstance().t_doSaveTerminalTran();
		}

	}

}
