/*
 * Drives a card reader over a device link by sending every open, close, cancel, download and data
 * exchange as a message to one background handler thread, which makes the blocking calls on a
 * CommunicationManagerBase. Results come back through CommunicationCallBackImp or the handler's
 * own checks and are re-posted to the main looper, so subclass hooks (processResultOn*) and
 * listeners always run on the main thread. init must be called first, because it creates the
 * thread and both handlers. Master-slave exchanges arm a one-shot Timer that reports error 3
 * unless a receive, error or timeout callback cancels it first. Subclasses build packets and pass
 * them to request, which feeds this path.
 */
package com.landicorp.mpos.reader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.liu.comm.api.BluetoothLog;
import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.model.MPosContext;
import com.landicorp.mpos.reader.model.MPosResultCode;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

abstract class AbstractReader {


	private static final String DEBUG_TAG = "AbstractReader";

	/**
	 * 已完成指令
	 */
	protected static final long COMMAND_NONE = 0x00;

	/**
	 * Set by openDevice from the chosen DeviceInfo's channel and kept across later opens that pass
	 * a null DeviceInfo; null means no open has picked a channel yet.
	 */
	private CommunicationManagerBase mCommunicationManager;
	private CommunicationCallBackImp mCommunicationCallback;
	private Context mContext;

	/**
	 * The background thread and its handler serialize every device call, so an open, exchange and
	 * close never overlap; mMainHandler carries results back to the UI thread.
	 */
	private HandlerThread mCommunicationHandlerThread = null;
	private Handler mCommunicationHandler = null;
	private Handler mMainHandler = null;

	//命令ID
	protected long mCommandId=0;

	/**
	 * Gates the hex dumps of sent and received frames and the error-code log in onError.
	 */
	protected boolean isShowLog=false;

	/**
	 * Link-level timeout passed as msg.arg1 to the manager's exchangeData by request(packet); it
	 * is separate from the Timer delay, which comes from operTimeout.
	 */
	private static int DEFAULT_TIMEOUT = 20000;



	/**
	 * Per-operation listeners. In this class, only openDeviceListener, closeDeviceListener and
	 * sendListener are ever called; the others are protected fields left for subclasses to set and
	 * read.
	 */
	protected BasicReaderListeners.OpenDeviceListener openDeviceListener;
	protected BasicReaderListeners.CloseDeviceListener closeDeviceListener;
	protected BasicReaderListeners.ResetDeviceListener resetDeviceListener;
	protected BasicReaderListeners.SendCommandListnener sendCommandListnener;
	protected BasicReaderListeners.PowerUpICCardListener powerUpICCardListener;
	protected BasicReaderListeners.PowerDownICCardListener powerDownICCardListener;
	protected BasicReaderListeners.SendAPDUListener sendAPDUListener;
	protected BasicReaderListeners.WaitingCardUnplugListener waitingCardUnplugListener;
	protected BasicReaderListeners.CancelTradeListener cancelListener;
	protected BasicReaderListeners.WaitingCardListener waitingCardListener;
	protected BasicReaderListeners.QpbocStartListener qpbocStartListener;
	protected BasicReaderListeners.QuerryKeyInfoListener querryKeyInfoListener;
	protected BasicReaderListeners.LoadMasterKeyListener loadMasterKeyListener;
	protected BasicReaderListeners.CalcMacListener calcMacListener;
	protected BasicReaderListeners.EnterFirmwareUpdateModeListener enterFirmwareUpdateModeListener;
	protected BasicReaderListeners.LoadSessionKeyListener loadSessionKeyListener;
	protected BasicReaderListeners.SetTerminalInfoListener setTerminalInfoListener;
	protected BasicReaderListeners.AddAidListener addAidListener;
	protected BasicReaderListeners.AddPubKeyListener addPubKeyListener;
	protected BasicReaderListeners.AddPubKeyCipherListener addPubKeyCipherListener;
	protected BasicReaderListeners.DeleteAidListener deleteAidListener;
	protected BasicReaderListeners.DeletePubKeyListener deletePubKeyListener;
	protected BasicReaderListeners.ClearAidsListener clearAidsListener;
	protected BasicReaderListeners.ClearPubKeysListener clearPubKeysListener;
	protected BasicReaderListeners.GetPANListener getPANListener;
	protected BasicReaderListeners.GetPANCipherListener getPANCipherListener;
	protected BasicReaderListeners.GetTrackDataPlainListener getTrackDataPlainListener;
	protected BasicReaderListeners.GetTrackDataCipherListener getTrackDataCipherListener;
	protected BasicReaderListeners.LoadPinKeyListener loadPinKeyListener;
	protected BasicReaderListeners.InputPinListener inputPinListener;
	protected BasicReaderListeners.ConfigDolListener configDolListener;
	protected BasicReaderListeners.GetDolDataListener getDolDataListener;
	protected BasicReaderListeners.FinalSelectListener finalSelectListener;
	protected BasicReaderListeners.EMVProcessListener eMVProcessListener;
	protected BasicReaderListeners.GetDeviceInfoListener getDeviceInfoListener;
	protected BasicReaderListeners.BeepListener beepListener;
	protected BasicReaderListeners.GetSignatureDataListener getSignatureDataListener;
	protected BasicReaderListeners.DisplayLinesListener displayLinesListener;
	protected BasicReaderListeners.CheckICCardOnListener checkICCardOnListener;
	protected BasicReaderListeners.GetRandomCodeListener getRandomCodeListener;
	protected BasicReaderListeners.GetDeviceElectricityListener getDeviceElectricityListener;
	protected BasicReaderListeners.GetDeviceCapabilityListener getDeviceCapabilityListener;
	protected BasicReaderListeners.GetUserDataListener getTraceNOListener;
	protected BasicReaderListeners.ReadOfflineFlowListener readOfflineFlowListener;
	protected BasicReaderListeners.DeleteOfflineFlowListener deleteOfflineFlowListener;
	protected BasicReaderListeners.GetOfflineFlowNumListener getOfflineFlowNum;
	protected BasicReaderListeners.DeleteAllOfflineFlowListener deleteAllOfflineFlow;
	protected BasicReaderListeners.SetUserDataListener setTraceNOListener;
	protected BasicReaderListeners.StartEmvTradeListener startEmvTradeListener;
	protected BasicReaderListeners.ClearReversalListener clearReversalListener;
	protected BasicReaderListeners.ReadReversalListener readReversalListener;
	protected BasicReaderListeners.WriteReversalListener writeReversalListener;
	protected BasicReaderListeners.GetSignImageListener getSignImageListener;
	protected BasicReaderListeners.CreateQrCodeImageListener createQrCodeImageListener;
	protected BasicReaderListeners.LoadQrCodePublicKeyListener loadQrCodePublicKeyListener;
	protected BasicReaderListeners.RequestRSAPinListener requestRSAPinListener;

	protected BasicReaderListeners.SendListener sendListener;
	protected BasicReaderListeners.EMVStopListener eMVStopListener;
	protected BasicReaderListeners.EMVCompleteListener eMVCompleteListener;
	protected BasicReaderListeners.PrintListener printListener;
	protected BasicReaderListeners.ClearScreenAndBackLightOffListener clearScreenAndBackLightOffListener;
	protected BasicReaderListeners.ClearScreenListener clearScreenListener;
	protected BasicReaderListeners.LightOnListener lightOnListener;
	protected BasicReaderListeners.LightOffListener lightOffListener;
	protected BasicReaderListeners.EMVContinueTradeListener eMVContinueTradeListener;
	protected BasicReaderListeners.UpdateMasterKeyListener updateMasterKeyListener;
	protected BasicReaderListeners.BackLightOnListener backLightOnListener;
	protected BasicReaderListeners.BackLightOffListener backLightOffListener;
	protected BasicReaderListeners.SetDateTimeListener setDateTimeListener;

	protected BasicReaderListeners.GetDateTimeListener getDateTimeListener;
	protected BasicReaderListeners.AuthM1CardListener authM1CardListener;
	protected BasicReaderListeners.ActiveM1CardListener activeM1CardListener;
	protected BasicReaderListeners.ReadM1CardDataListener readM1CardDataListener;
	protected BasicReaderListeners.WriteM1CardDataListener writeM1CardDataListener;
	protected BasicReaderListeners.AddDataToM1CardListener addDataToM1CardListener;
	protected BasicReaderListeners.CopyDataFromM1CardListener copyDataFromM1CardListener;
	protected BasicReaderListeners.SubDataFromM1CardListener subDataFromM1CardListener;
	protected BasicReaderListeners.PowerOffW1CardListener powerOffW1CardListener;








	/**
	 * 最近一次操作的超时定时器
	 */

	Timer timeOutTimer =null;


	protected BasicReaderListeners.LoadTrackKeyListener loadTrackKeyListener;
	protected BasicReaderListeners.GetCipherDataListener getCipherDataListener;
	protected BasicReaderListeners.SetTLVListener setTLVListener;//设置TLV数据
	protected BasicReaderListeners.AcquireTerminalAuthenDataListener acquireTerminalAuthenDataListener;
	protected BasicReaderListeners.DispatchServerAuthenDataListener dispatchServerAuthenDataListener;
	protected BasicReaderListeners.AcquireKeyLoadRequestDataListener acquireKeyLoadRequestDataListener;
	protected BasicReaderListeners.LoadX509CrtListener loadX509CrtListener;
	protected BasicReaderListeners.GetDeviceKeyBoardListener keyBoardInputListener;//键盘输入监听,
	protected BasicReaderListeners.CreateKeyPairListtener createKeyPairListtener;
	/**
	 * Seconds used to size the exchange Timer: 30 gives 30*1000+10000 = 40000 ms. Each receive,
	 * error or timeout callback that finds a Timer sets it to 0, after which the next exchange
	 * uses the 30000 ms fallback unless a subclass sets it again.
	 */
	protected int operTimeout = 30;

	public AbstractReader() {}

	/**
	 * This must run before any open, send or exchange, because those dereference
	 * mCommunicationHandler without a null check. Calling it again quits the old looper, dropping
	 * its queued messages, then starts a new thread and replaces the handlers.
	 */
	public synchronized void init(Context context){
		mContext=context;
		if(mCommunicationHandlerThread != null){
			mCommunicationHandlerThread.quit();
		}
		mCommunicationHandlerThread = new HandlerThread("CommunicationWithDeviceThread");
		mCommunicationHandlerThread.start();

		mCommunicationCallback = new CommunicationCallBackImp();
		mCommunicationHandler = new CommunicationWithDeviceHandler(mCommunicationHandlerThread.getLooper());
		// Bound to the main looper, so every Runnable posted to it runs on the UI thread no matter
		// which thread (handler thread, Timer thread or link callback) posts it.
		mMainHandler = new Handler(Looper.getMainLooper());
		mCommandId = COMMAND_NONE;

		MPosContext.setContext(context);
	}

	/**
	 * Needs a prior init, because it dereferences the handler thread directly. After this call,
	 * openDevice, closeDevice, send and request throw on the null handler, while cancelExchange
	 * and updateFirmware silently do nothing.
	 */
	public synchronized void uninit(){
		mCommunicationHandlerThread.getLooper().quit();
		if(timeOutTimer!=null){
			timeOutTimer.cancel();
		}
		mCommunicationHandler = null;
		mMainHandler = null;
		mContext = null;
	}

	/**
	 * Also switches the link library's own Bluetooth logging, so one flag controls both logs.
	 */
	public void setShowLog(boolean isShow){
		this.isShowLog=isShow;
		BluetoothLog.setBluetoothLog(isShow);
	}

	/**
	 * Uses mContext, so init should have run first or a null context is handed to the search.
	 */
	public synchronized void startSearchDev(CommunicationManagerBase.DeviceSearchListener dsl ,boolean detectAudioDevice,
			boolean detectBluetoothDevice,long timeout){
		CommunicationManagerBase.searchDevices(dsl, detectAudioDevice, detectBluetoothDevice,timeout,mContext);
	}


	/**
	 * Always asks the Bluetooth channel's manager, whatever channel a later open uses.
	 */
	public  ArrayList<DeviceInfo> getBondedDevices(){
		CommunicationManagerBase CommManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH, mContext) ;
		ArrayList<DeviceInfo> listDeviceInfo = CommManager.getBondedDevices() ;
		return listDeviceInfo;
	}
	
	public synchronized void stopSearchDev(){
		CommunicationManagerBase.stopSearchDevices();
	}
	/**
	 * Runs directly on the caller's thread instead of being queued, so it reaches the manager
	 * while the handler thread may still be blocked inside openDevice; a queued message would only
	 * run after that open returned.
	 */
	public  void breakOpenProcess(){
		if (mCommunicationManager != null)
			mCommunicationManager.breakOpenProcess();
	}


	/**
	 * Opens in master-slave mode: the manager gets no callback here, and the callback is supplied
	 * per exchange instead. If devInfo is null, the previously chosen manager is kept and a null
	 * identifier is sent; if no manager was ever chosen, openFail is posted.
	 */
	public synchronized void openDevice(DeviceInfo devInfo,
			BasicReaderListeners.OpenDeviceListener listener){
		openDeviceListener = listener;

		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN;

		if(devInfo != null)
		{
			mCommunicationManager = CommunicationManagerBase.getInstance(devInfo.getDevChannel(), mContext);

			msg.obj = devInfo.getIdentifier();
		}
		mCommunicationHandler.sendMessage(msg);

	}

	public synchronized void openDevice(CommunicationManagerBase.CommunicationMode mode,DeviceInfo devInfo,
                                        BasicReaderListeners.OpenDeviceListener listener){
		openDeviceListener = listener;

		Message msg = Message.obtain();
		// Message.obtain returns a message with what set to 0, so a mode that is neither of these
		// two falls through to MESSAGE_TYPE_OPEN, the master-slave open.
		if(CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE == mode)
		{
			msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN;
		}
		else if(CommunicationManagerBase.CommunicationMode.MODE_DUPLEX == mode)
		{
			msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_OPEN_DUPLEX;
		}

		if(devInfo != null)
		{
			mCommunicationManager = CommunicationManagerBase.getInstance(devInfo.getDevChannel(), mContext);

			msg.obj = devInfo.getIdentifier();
		}

		mCommunicationHandler.sendMessage(msg);
	}

	/**
	 * Re-runs init before opening, which replaces the thread and handlers and drops any messages
	 * still queued on the old looper.
	 */
	public synchronized void openDevice(Context context, DeviceInfo devInfo,
			BasicReaderListeners.OpenDeviceListener listener){
		init(context);
		openDevice(devInfo, listener);
	}

	/**
	 * Reports false until an open has picked a manager; otherwise it asks that manager.
	 */
	public boolean isConnected(){
		if(mCommunicationManager == null)return false;
		return mCommunicationManager.isConnected();
	}

	/**
	 * closeSucc is posted even when no manager exists, because the handler does not check whether
	 * a close actually happened.
	 */
	public synchronized void closeDevice(BasicReaderListeners.CloseDeviceListener listener){
		closeDeviceListener = listener;

		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_CLOSE;
		mCommunicationHandler.sendMessage(msg);
	}


	/**
	 * Queued behind earlier messages on the handler thread, so it reaches the manager only after
	 * they finish; it is skipped when uninit has cleared the handler.
	 */
	public synchronized void cancelExchange(){
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_CANCELTRADE;
		if(mCommunicationHandler != null)
			mCommunicationHandler.sendMessage(msg);
	}
    /**
     * The listener is only stored here; the handler forwards the cancel to the manager and reports
     * nothing itself.
     */
    public synchronized void cancelTrade(BasicReaderListeners.CancelTradeListener listener){
    	cancelListener = listener;
    	cancelExchange();
    }



	/**
	 * Duplex send: the bytes are boxed into a List<Byte> because the handler expects that payload
	 * type. Results arrive as sendSucc/sendFail, and any reply arrives through the callback that
	 * was registered by the duplex open.
	 */
	public  void send(byte[] data, BasicReaderListeners.SendListener listener){
		List<Byte> d = new ArrayList<Byte>();

		for(int i = 0; i < data.length; i++)
		{
			d.add((byte)data[i]);
		}

		sendListener = listener;
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_EXCHANGE_DUPLEX;
		msg.obj = d;
		// Passed to the manager as the timeout argument of its two-argument exchangeData.
		msg.arg1 = 1;
		mCommunicationHandler.sendMessage(msg);
	}




	 
	 /**
	  * The file path travels in the Bundle and the DownloadCallback in msg.obj. Nothing is
	  * reported if there is no handler or no manager, so the callback may never fire.
	  */
	 public void  updateFirmware(String filePath, DownloadCallback cb){
		
		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_DOWNLOAD;
		msg.obj = cb;
		Bundle data = new Bundle();
		data.putString("filepath", filePath);
		msg.setData(data);
		
		if(mCommunicationHandler != null)
			mCommunicationHandler.sendMessage(msg);
	 }
	/**
	 * Hooks that subclasses implement; all are invoked from Runnables on mMainHandler, and
	 * processResultOnError also receives local codes 3, 16, 18 and 22 raised by this class.
	 */
	protected abstract void processResultOnReceive(byte[] data);
	protected abstract void processResultOnProgress(byte[] data);
	protected abstract void processResultOnSendOK();
	protected abstract void processResultOnTimeout();
	protected abstract void processResultOnError(int errCode, String errMsg);
	protected abstract BasicPacker createInstructionPacker();

	/**
	 * 执行指令
	 * @param rqPacket 待发送的指令数据
	 */
	protected void request(AbstractPacket rqPacket) 
	{
		// Any exception, whether from toBytes or from a missing handler, is turned into result
		// code 22 and passed to processResultOnError instead of reaching the caller.
		try
		{
			request(rqPacket, DEFAULT_TIMEOUT);
		}
		catch(Exception e)
		{
			e.printStackTrace();

			processResultOnError(22, MPosResultCode.getDescription(22));
		}
	}

	/**
	 * 执行指令
	 * @param rqPacket 待发送的指令数据
	 * @throws Exception
	 */
	protected void request(AbstractPacket rqPacket, int timeout)  throws Exception
	{
		// Unlike the one-argument overload, this lets exceptions from packing or queuing propagate
		// to the caller.
		byte[] command = rqPacket.toBytes();
		exchangeData(command, timeout);
	}
	
	
	/**
	 * Boxes each byte because the exchange message carries a List<Byte>; for example, {0x02, 0x00}
	 * becomes a two-element list that the handler unboxes again only for logging.
	 */
	protected void exchangeData(byte[] data, int timeOut){
	    List<Byte> d = new ArrayList<Byte>();
        
        for(int i = 0; i < data.length; i++)
        {
            d.add((byte)data[i]);
        }
        
		exchangeData(d, timeOut);
	}

	private void exchangeData(List<Byte> data, int timeOut) {

		Message msg = Message.obtain();
		msg.what = CommunicationWithDeviceHandler.MESSAGE_TYPE_EXCHANGE;
		msg.obj = data;
		// The link timeout rides in arg1; the Timer armed by the handler uses operTimeout instead.
		msg.arg1 = timeOut;
		mCommunicationHandler.sendMessage(msg);
	}

	protected CommunicationManagerBase getmCommunicationManager() {
		return mCommunicationManager;
	}

	protected void setmCommunicationManager(
			CommunicationManagerBase mCommunicationManager) {
		this.mCommunicationManager = mCommunicationManager;
	}

	protected CommunicationCallBackImp getmCommunicationCallback() {
		return mCommunicationCallback;
	}

	protected void setmCommunicationCallback(
			CommunicationCallBackImp mCommunicationCallback) {
		this.mCommunicationCallback = mCommunicationCallback;
	}


	public Context getmContext() {
		return mContext;
	}

	protected void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	protected HandlerThread getmCommunicationHandlerThread() {
		return mCommunicationHandlerThread;
	}

	protected void setmCommunicationHandlerThread(
			HandlerThread mCommunicationHandlerThread) {
		this.mCommunicationHandlerThread = mCommunicationHandlerThread;
	}

	protected Handler getmCommunicationHandler() {
		return mCommunicationHandler;
	}

	protected void setmCommunicationHandler(Handler mCommunicationHandler) {
		this.mCommunicationHandler = mCommunicationHandler;
	}

	protected Handler getmMainHandler() {
		return mMainHandler;
	}

	protected void setmMainHandler(Handler mMainHandler) {
		this.mMainHandler = mMainHandler;
	}

	protected long getmCommandId() {
		return mCommandId;
	}

	protected void setmCommandId(long mCommandId) {
		this.mCommandId = mCommandId;
	}


	/**
	 * 通讯类对象的一些返回回调函数的实现
	 */
	private class CommunicationCallBackImp implements CommunicationCallBack
	{


		/**
		 * Codes 12 and 13 are dropped entirely: the Timer keeps running and the subclass is not
		 * told. Every other code cancels the Timer on the main thread before processResultOnError
		 * runs.
		 */
		@Override
		public void onError(final int arg0, final String arg1) {
			if(isShowLog)Log.e("arg0==", arg0+"");
			if (arg0!=12&&arg0!=13) {
				final int code = arg0;
				mMainHandler.post(new Runnable() {
					public void run() {
						if(timeOutTimer!=null){
							operTimeout=0;
							timeOutTimer.cancel();
						}
						processResultOnError(code, arg1);
					}
				});
			}
		}


		/**
		 * Progress frames do not touch the Timer, so a long operation that only reports progress
		 * can still hit the error-3 timeout.
		 */
		@Override
		public void onProgress(final byte[] progressData) {
			mMainHandler.post(new Runnable() {
				public void run() {
					processResultOnProgress(progressData);
				}
			});
		}

		/**
		 * The frame is logged on the callback's thread, but the Timer is cancelled and
		 * processResultOnReceive runs on the main thread, in that order, so the Timer cannot
		 * report error 3 afterwards.
		 */
		@Override
		public void onReceive(final byte[] data) {
			if(isShowLog)Log.d(DEBUG_TAG, "Recv Data from M35:" + StringUtil.bytesToHexString(data, data.length));
			mMainHandler.post(new Runnable() {
				public void run() {
					if(timeOutTimer!=null){
						operTimeout=0;
						timeOutTimer.cancel();
					}

					processResultOnReceive(data);
				}
			});
		}

		/**
		 * Leaves the Timer armed, because a successful send is not a reply.
		 */
		@Override
		public void onSendOK() {
			mMainHandler.post(new Runnable() {
				public void run() {
					processResultOnSendOK();
				}
			});
		}

		/**
		 * The link's own timeout cancels the local Timer, so only processResultOnTimeout is raised
		 * and error 3 is not also raised.
		 */
		@Override
		public void onTimeout() {
			mMainHandler.post(new Runnable() {
				public void run() {
					if(timeOutTimer!=null){
						operTimeout=0;
						timeOutTimer.cancel();
					}

					processResultOnTimeout();
				}
			});
		}
	}

	/**
	 * 本地主机和外部M35通讯的处理类
	 */
	private class CommunicationWithDeviceHandler extends Handler
	{
		/**
		 * Message codes; 0 is also what an unset msg.what reads as.
		 */
		public static final int MESSAGE_TYPE_OPEN = 0;
		public static final int MESSAGE_TYPE_CLOSE = 1;						
		public static final int MESSAGE_TYPE_EXCHANGE = 2;
		public static final int MESSAGE_TYPE_DOWNLOAD = 3;//Download
		public static final int MESSAGE_TYPE_CANCELTRADE = 4;						
		public static final int MESSAGE_TYPE_OPEN_DUPLEX = 5;
		public static final int MESSAGE_TYPE_EXCHANGE_DUPLEX = 6;
		
		public CommunicationWithDeviceHandler(Looper looper)
		{
			super(looper);
		}
		
		/**
		 * Runs on the background looper, so the manager calls here may block without freezing the
		 * UI. Each outcome is posted to mMainHandler, so the listener and hook code never run on
		 * this thread.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// A return of 0 from openDevice means success; any other value, or no manager, leads
			// to openFail.
			case MESSAGE_TYPE_OPEN:
				if(mCommunicationManager == null)
				{
					if(openDeviceListener != null)
					{
						mMainHandler.post(new Runnable() {
							public void run() {
								openDeviceListener.openFail();
							}
						});
					}
				}
				else if(0 == mCommunicationManager.openDevice((String)msg.obj))
						{
							if(openDeviceListener != null)
							{
								mMainHandler.post(new Runnable() {
									public void run() {
										openDeviceListener.openSucc();
									}
								});
							}
						}
						else
						{
							if(openDeviceListener != null)
							{
								mMainHandler.post(new Runnable() {
									public void run() {
										openDeviceListener.openFail();
									}
								});
							}
						}
				
				break;
				
			// Registers mCommunicationCallback with MODE_DUPLEX at open time, which is how frames
			// sent through send() later reach processResultOnReceive.
			case MESSAGE_TYPE_OPEN_DUPLEX:
				if(mCommunicationManager == null)
				{
					if(openDeviceListener != null)
					{
						mMainHandler.post(new Runnable() {
							public void run() {
								openDeviceListener.openFail();
							}
						});
					}
				}
				else if(0 == mCommunicationManager.openDevice((String)msg.obj, mCommunicationCallback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX))
						{
							if(openDeviceListener != null)
							{
								mMainHandler.post(new Runnable() {
									public void run() {
										openDeviceListener.openSucc();
									}
								});
							}
						}
						else
						{
							if(openDeviceListener != null)
							{	
								mMainHandler.post(new Runnable() {
									public void run() {
										openDeviceListener.openFail();
									}
								});
							}
						}
				break;
								
			// closeSucc is posted whether or not a manager existed.
			case MESSAGE_TYPE_CLOSE:
				if(mCommunicationManager != null)
				{
					mCommunicationManager.closeDevice();
				}
				if(closeDeviceListener != null)
				{
					mMainHandler.post(new Runnable() {
						public void run() {
							closeDeviceListener.closeSucc();
						}
					});
				}
				break;
							
		// No callback fires when no manager exists.
		case MESSAGE_TYPE_DOWNLOAD:
		{
			String filepath = msg.getData().getString("filepath");
			if(mCommunicationManager != null)
			{
				mCommunicationManager.downLoad(filepath,(DownloadCallback) msg.obj);
			}
				
		    break;
	    }
		// Only forwards the request; any result comes back through the manager's callbacks.
		case MESSAGE_TYPE_CANCELTRADE:
			if(mCommunicationManager != null)
			{
				mCommunicationManager.cancelExchange();
			}
		    break;					
				// Master-slave exchange: arms the Timer, sends with the callback attached, and
				// turns local failures into codes 16 (no manager) or 18 (exchangeData returned
				// non-zero), cancelling the Timer first.
				case MESSAGE_TYPE_EXCHANGE:
				{
					boolean loc_isSucc = false;

					//设置超时定时器
					Log.d(DEBUG_TAG,"超时时间:"+operTimeout*1000);
					// The Timer's task runs on the Timer's own thread, so it posts error 3 to the
					// main handler instead of calling the hook directly. The log above shows
					// operTimeout*1000, not the delay actually scheduled below.
					timeOutTimer = new Timer();
					// Delay: operTimeout 0 gives 30000 ms; operTimeout 30 gives 40000 ms.
					timeOutTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							mMainHandler.post(new Runnable() {
								public void run() {
									processResultOnError(3, MPosResultCode.getDescription(3));//超时错误码
								}
							});
						}
					},(operTimeout*1000)==0?30000:(operTimeout*1000)+10000);

					// Unboxed only for the hex log; the manager receives the original list.
					byte[] data = com.landicorp.robert.comm.util.StringUtil.ByteList2byteArray((List<Byte>)msg.obj);

					if(isShowLog)Log.d(DEBUG_TAG, "Send Data 2 M35:" + StringUtil.bytesToHexString(data, data.length));

					if(mCommunicationManager == null)
					{
						mMainHandler.post(new Runnable() {
							public void run() {
								//取消超时定时器
								if(timeOutTimer!=null)timeOutTimer.cancel();

								processResultOnError(16, MPosResultCode.getDescription(16));
							}
						});
					}
					else
					{
						if(mCommunicationManager != null) {
                            // The callback is passed with each exchange because the master-slave
                            // open registered none.
                            loc_isSucc = mCommunicationManager.exchangeData((List<Byte>)msg.obj, msg.arg1, mCommunicationCallback)==0? true:false;

                            if (!loc_isSucc) {
                                mMainHandler.post(new Runnable() {
                                    public void run() {
                                        //取消超时定时器
                                        if (timeOutTimer != null) timeOutTimer.cancel();

                                        processResultOnError(18, MPosResultCode.getDescription(18));
                                    }
                                });
                            }
                        }
					}
				}
				break;
                
			// No Timer is armed here; success means only that the manager accepted the data. 16
			// and 18 go to sendFail, not to processResultOnError.
			case MESSAGE_TYPE_EXCHANGE_DUPLEX:
				{	
				byte[] data = com.landicorp.robert.comm.util.StringUtil.ByteList2byteArray((List<Byte>)msg.obj);
				
				if(isShowLog)Log.d(DEBUG_TAG, "Send Data 2 M35:" + StringUtil.bytesToHexString(data, data.length));
				
				if(mCommunicationManager == null)
				{
					if(sendListener != null)
					{
						mMainHandler.post(new Runnable() {
							public void run() {
								sendListener.sendFail(16);
							}
						});
					}
				}
				else
				{
				
					// Uses the overload without a callback, relying on the one registered by the
					// duplex open; arg1 is the 1 set by send().
					if(mCommunicationManager.exchangeData((List<Byte>)msg.obj, msg.arg1) == 0)
					{
						if(sendListener != null)
						{
							mMainHandler.post(new Runnable() {
								public void run() {
									sendListener.sendSucc();
								}
							});
						}
					}
					else
					{
						if(sendListener != null)
						{
							mMainHandler.post(new Runnable() {
								public void run() {
									sendListener.sendFail(18);
								}
							});
						}
					}
				}
				}
					break;
			}
		}
	}
}
