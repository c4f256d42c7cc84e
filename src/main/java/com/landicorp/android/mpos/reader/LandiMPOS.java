/*
 * Wraps one reader driver, held as a process-wide singleton, so that app code can search for,
 * connect to and drive a card reader. Most methods forward their listener to the driver and fill
 * in fixed values such as key ID 0, slot 0 or manufacturer code 0x01. startPBOC and
 * onlineDataProcess chain asynchronous steps: they configure a data-object list, then run an EMV
 * step, then map the reader's result into the caller's result type. In these chains a failing step
 * reports to the caller's onError and the chain stops there. sendApduCommand and SendSwipe share
 * instance fields with their nested callbacks to carry replies and card details from one step to
 * the next.
 */
package com.landicorp.android.mpos.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult.OnlineDataProcessOption;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.android.mpos.reader.model.StartPBOCResult.StartPBOCResultOption;
import com.landicorp.android.mpos.reader.util.MposLibUtils;
import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.BasicReader;
import com.landicorp.mpos.reader.BasicReaderListeners.AddAidListener;
import com.landicorp.mpos.reader.BasicReaderListeners.AddPubKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CalcMacListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CardType;
import com.landicorp.mpos.reader.BasicReaderListeners.ClearAidsListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ClearPubKeysListener;
import com.landicorp.mpos.reader.BasicReaderListeners.CloseDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ConfigDolListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DeleteAllOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DeleteOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.DisplayLinesListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVCompleteListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVContinueTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVStopListener;
import com.landicorp.mpos.reader.BasicReaderListeners.EnterFirmwareUpdateModeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDateTimeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceCapabilityListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceElectricityListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetOfflineFlowNumListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANCipherListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetPANListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTaximeterDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataCipherListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataPlainListener;
import com.landicorp.mpos.reader.BasicReaderListeners.GetUserDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.InputPinListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadMacKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadMasterKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadSessionKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadTrackKeyListener;
import com.landicorp.mpos.reader.BasicReaderListeners.OpenDeviceListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PowerDownICCardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.PowerUpICCardListener;
import com.landicorp.mpos.reader.BasicReaderListeners.QpbocStartListener;
import com.landicorp.mpos.reader.BasicReaderListeners.QuerryKeyInfoListener;
import com.landicorp.mpos.reader.BasicReaderListeners.ReadOfflineFlowListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SendAPDUListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SetDateTimeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.SetUserDataListener;
import com.landicorp.mpos.reader.BasicReaderListeners.StartEmvTradeListener;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitingCardListener;
import com.landicorp.mpos.reader.model.CardHolderValidationStep;
import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult.AC;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult.EMVContinueTradeOption;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosScreenLine;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.mpos.util.StringUtil;
import com.landicorp.mpos.util.TlvUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LandiMPOS {

	/**
	 * Created lazily by getInstance and returned to every later caller. It stays null if the
	 * constructor throws, so the next getInstance call tries again.
	 */
	private static LandiMPOS mBasicSimpleReader;
	private Context mContext;
	
	private static final String DEBUG_TAG = "LandiMpos";

	protected long mCommandId;

	/**
	 * Driver obtained from BasicReader.getInstance(). Every device operation in this class goes
	 * through it, so all wrappers share one connection and one transaction state.
	 */
	protected BasicReader basicReader;
	
	/**
	 * The driver is initialised with the context before the library version is logged. Any
	 * exception thrown here is caught by getInstance.
	 */
	private LandiMPOS(Context context) {
		this.mContext = context;
		basicReader=BasicReader.getInstance();
		basicReader.init(context);
		Log.d(DEBUG_TAG, "版本号=:" + getLibVersion());
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances. Only the first
	 * caller's context is used; contexts passed on later calls are ignored. Callers must handle a
	 * null return, which means construction failed.
	 */
	public synchronized static LandiMPOS getInstance(Context context) {
		if (mBasicSimpleReader != null) {
			return mBasicSimpleReader;
		} else {
			try {
				mBasicSimpleReader = new LandiMPOS(context);
			} catch (Exception e) {
				mBasicSimpleReader = null;
			}
			return mBasicSimpleReader;
		}
	}

	/**
	 * (1)功能:检测设备
	 * (2)参数： 
	 * @param dsl
	 *            接受检测到的设备
	 * @param detectAudioDevice
	 *            是否检测音频设备
	 * @param detectBluetoothDevice
	 *            是否检测蓝牙设备
	 * @param timeout
	 *            检测超时时间
	 */
 	public void startSearchDev(CommunicationManagerBase.DeviceSearchListener dsl, boolean detectAudioDevice, boolean detectBluetoothDevice,
			long timeout){
 		basicReader.startSearchDev(dsl, detectAudioDevice, detectBluetoothDevice, timeout);
 	}

	/**
	 * （1）功能：获取已经绑定的设备，
	 * @return 配对设备列表。在检测完毕后使用
	 */
	public ArrayList<DeviceInfo> getBondedDevices(){
		return basicReader.getBondedDevices();
	}

	/**
	 * （1）功能：停止查找设备
	 */
	public void stopSearchDev(){
		basicReader.stopSearchDev();
	}
	
	/**
	 * （1）功能：连接设前首先要检测到设备才能连接
	 * （2）参数：
	 * @param devInfo 检测到的设备
	 * @param listener 连接的结果
	 */
	public void openDevice(DeviceInfo devInfo,OpenDeviceListener listener){
		// The connection is always opened in duplex mode. The result arrives asynchronously
		// through the listener, not as a return value.
		basicReader.openDevice(CommunicationManagerBase.CommunicationMode.MODE_DUPLEX, devInfo, listener);
	}
	/**
	 * 强制结束设备连接。
	 */
	public void breakOpenProcess(){
		basicReader.breakOpenProcess();
	}
	
	/**
	 * 关闭设备的连接
	 * @param listener 关闭结果
	 */
	public void closeDevice(CloseDeviceListener listener){
		basicReader.closeDevice(listener);
	}
	
	/**
	 * （1）功能：获取设备的日期时间
	 * @param listener 返回的日期时间
	 */
	public void getDateTime(GetDateTimeListener listener){
		basicReader.getDateTime(listener);
	}
	
	/**
	 * （1）功能：获取设备的功能模块  
	 * @param listener 返回的模块
	 */
	protected void getDeviceCapability(GetDeviceCapabilityListener listener){
		basicReader.getDeviceCapability(listener);
	}
	
	public void getDeviceElectricity(GetDeviceElectricityListener listener){
		basicReader.getDeviceElectricity(listener);
	}
	
	public void getDeviceInfo(GetDeviceInfoListener listener){
		// Requests device info with a zero byte argument. getUserData with type 1 issues the same
		// request.
		basicReader.getDeviceInfo(listener,(byte)0);
	}
	
	public boolean isConnected(){
		return basicReader.isConnected();
	}
	
	protected String getLibVersion(){
		return BasicReader.getLibVersion();
	}
	
	
	/**
	 * （1）功能：显示字符
	 * @param y 行
	 * @param x 列
	 * @param str 要显示的字符串
	 * @param isClearScreen 是否清除屏幕
	 * @param displayTimeout 显示的屏幕时间
	 * @param listener 显示结果
	 */
	public void displayLines(int y,int x,String str,boolean isClearScreen,int displayTimeout,DisplayLinesListener listener){
		basicReader.displayLines(y, x, str, isClearScreen, displayTimeout, listener);
	}
	
	public synchronized void displayFormattedLines(ArrayList<MPosScreenLine> lines,
			boolean isCleanScreen, int displayTimeout,
			DisplayLinesListener listener){
		basicReader.displayFormattedLines(lines, isCleanScreen, displayTimeout, listener);
	}
	
	public void querryKeyInfo(QuerryKeyInfoListener listener){
		basicReader.querryKeyInfo(listener);
	}
	
	/**
	 * Wraps the master key index and key bytes in a LoadKeyParameter with key ID fixed at 0.
	 * loadPinKey, loadTrackKey and loadSessionKey build the same parameter and differ only in
	 * which driver call receives it.
	 */
	public void loadMacKey(Byte masterKeyIndex,byte[] macKey,LoadMacKeyListener listener){
		LoadKeyParameter keyParameter=new LoadKeyParameter();
		keyParameter.setMasterKeyIndex(masterKeyIndex);
		keyParameter.setKey(macKey);
		keyParameter.setKeyID((byte)0);
		basicReader.loadMacKey(keyParameter, listener);
	}
	
	public void loadPinKey(Byte masterKeyIndex,byte[] pinKey,LoadPinKeyListener listener){
		LoadKeyParameter keyParameter=new LoadKeyParameter();
		keyParameter.setMasterKeyIndex(masterKeyIndex);
		keyParameter.setKey(pinKey);
		keyParameter.setKeyID((byte)0);
		basicReader.loadPinKey(keyParameter, listener);
	}
	
	/**
	 * 加载磁道密钥
	 * @param masterKeyIndex 主密钥索引
	 * @param trackKey 磁道密钥数据
	 * @param listener 下载结果
	 */
	public void loadTrackKey(Byte masterKeyIndex,byte[] trackKey,LoadTrackKeyListener listener){
		LoadKeyParameter keyParameter=new LoadKeyParameter();
		keyParameter.setMasterKeyIndex(masterKeyIndex);
		keyParameter.setKey(trackKey);
		keyParameter.setKeyID((byte)0);
		basicReader.loadTrackKey(keyParameter, listener);
	}
	
	public void loadSessionKey(Byte masterKeyIndex,byte[] sessionKey,LoadSessionKeyListener listener){
		LoadKeyParameter keyParameter=new LoadKeyParameter();
		keyParameter.setMasterKeyIndex(masterKeyIndex);
		keyParameter.setKey(sessionKey);
		keyParameter.setKeyID((byte)0);
		basicReader.loadSessionKey(keyParameter, listener);
	}
	
	/**
	 * （1）功能：等待刷卡或插卡
	 * @param type 等待的卡类型
	 * @param amount 金额
	 * @param displayData 屏幕显示的数据
	 * @param timout 超时时间，程序将一直检测主机，直到检测到卡或者超时
	 * @param listener  读卡的结果
	 */
	public void waitingCard(WaitCardType type,String amount,String displayData,int timout,WaitingCardListener listener){
		basicReader.waitingCard(type, amount, displayData, timout, listener);
	}
	
	/**
	 * PIN输入
	 * 该接口会进入输入PIN的状态，返回加密后的PIN数据
	 * @param inputPinParameter
	 * @param listener
	 */
	public void inputPin(InputPinParameter inputPinParameter,InputPinListener listener){
		MPosInputPinDataIn mposInputPinParameter = new MPosInputPinDataIn();
		// The first two bytes are fixed at 0x01 and 0x00. The timeout is unboxed and then cast to
		// byte, which keeps only its low 8 bits, so 300 becomes 44. The amount must be a hex
		// string, because it is converted with hexStringToBytes.
		mposInputPinParameter = MposLibUtils.createMPosInputPinDataIn(
			(byte) 0x01, (byte) 0x00,
			(byte) (int) inputPinParameter.getTimeout(),
			StringUtil.hexStringToBytes(inputPinParameter.getAmount()),
			inputPinParameter.getCardNO());
		basicReader.inputPin(mposInputPinParameter, listener);
	}
	
	/**
	 * 添加AID参数
	 * @param aid 解析后的AID
	 * @param listener 保存结果
	 */
	public void AddAid(byte[] aid,AddAidListener listener){
		byte[] versionData=new byte[4];
		// A new four-byte buffer is passed to parseAid along with the raw AID bytes. Only the
		// resulting MPosAID reaches the driver.
		MPosAID aidModel = MposLibUtils.parseAid(versionData, aid);
		basicReader.AddAid(aidModel, listener);
	}
	
	/**
	 * 添加公钥
	 * @param key 公钥
	 * @param listener 保存结果
	 */
	public void addPubKey(byte[] key,AddPubKeyListener listener){
		MPosAddPublicKeyParameter keyParamter=new MPosAddPublicKeyParameter();
		byte[] versionbyte=new byte[4];
		keyParamter=MposLibUtils.parsePublicKey(versionbyte, key);
		basicReader.addPubKey(keyParamter, listener);
	}
	
	/**
	 * 清除所有AID
	 * @param listener 清除结果
	 */
	public void clearAids(ClearAidsListener listener){
		basicReader.clearAids(listener);
	}
	
	/**
	 * 清除公钥
	 * @param listener 清除结果
	 */
	public void clearPubKey(ClearPubKeysListener listener){
		// Every public key clear goes out with the fixed byte argument 2.
		basicReader.clearPubKey((byte)2, listener);
	}
	
	
	/**
	 * Returns the list it is given without calling the driver. The DOL lists actually sent to the
	 * reader are built inside startPBOC and onlineDataProcess.
	 */
	public List<String> setConfigDolList(List<String> dolTags){
		return dolTags;
	}
	
	public List<String> setOnlineDolList(List<String> onlineDolTags){
		return onlineDolTags;
	}
	
	/**
	 * IC卡交易
	 * 非接交易 
	 * @param startPBOCParam
	 * @param emvProcessListener
	 * @param listener
	 */
	public void startPBOC(StartPBOCParam startPBOCParam,final EMVProcessListener emvProcessListener,final PBOCStartListener listener){
		// Copies the caller's parameters field by field. forceOnline is copied only when it is
		// non-null, so a null value leaves whatever default MPosEMVStartParameter holds.
		final MPosEMVStartParameter  emvStartPatamter=new 	MPosEMVStartParameter();
		emvStartPatamter.setAuthorizedAmount(startPBOCParam.getAuthorizedAmount());
		emvStartPatamter.setDate(startPBOCParam.getDate());
		emvStartPatamter.setForbidContactCard(startPBOCParam.isForbidContactCard());
		emvStartPatamter.setForbidContactlessCard(startPBOCParam.isForbidContactlessCard());
		emvStartPatamter.setForbidMagicCard(startPBOCParam.isForbidMagicCard());
		if(startPBOCParam.getForceOnline()!=null){
			emvStartPatamter.setForceOnline(startPBOCParam.getForceOnline());
		}
		emvStartPatamter.setOtherAmount(startPBOCParam.getOtherAmount());
		emvStartPatamter.setTime(startPBOCParam.getTime());
		emvStartPatamter.setTransactionType(startPBOCParam.getTransactionType());
		// This fixed tag list is configured as the ONLINE_DOL before the trade starts.
		// onlineDataProcess sends the same 20 tags plus four more as its RESPONSE_DOL.
		List<String> dolTag = new ArrayList<String>();
		dolTag.add("9F26");
		dolTag.add("9F27");
		dolTag.add("9F10");
		dolTag.add("9F37");
		dolTag.add("9F36");
		dolTag.add("95");
		dolTag.add("9A");
		dolTag.add("9C");
		dolTag.add("9F02");
		dolTag.add("5F2A");
		dolTag.add("82");
		dolTag.add("9F1A");
		dolTag.add("9F03");
		dolTag.add("9F33");
		dolTag.add("9F34");
		dolTag.add("9F35");
		dolTag.add("9F1E");
		dolTag.add("84");
		dolTag.add("9F09");
		dolTag.add("9F41");
		// The steps run strictly nested: configDOL, then startEMVTrade, then EMVProcess, then an
		// optional PIN entry, then EMVContinueTrade. Each step is started only from the previous
		// step's success callback.
		basicReader.configDOL(DOLType.ONLINE_DOL, dolTag, new ConfigDolListener() {
			
			@Override
			public void onError(int errorCode, String description) {
				listener.onError(errorCode, description);
			}
			
			@Override
			public void onConfigDolSucc() {
				basicReader.startEMVTrade(emvStartPatamter, new StartEmvTradeListener() {
					
					@Override
					public void onError(int errorCode, String description) {
						listener.onError(errorCode, description);
					}

					@Override
					public void onStartEmvTradeSucc(MPosSelectApplicationResult selectResult) {
						basicReader.EMVProcess(null, new EMVProcessListener() {
							
							@Override
							public void onError(int errorCode, String description) {
								listener.onError(errorCode, description);
							}
							
							@Override
							public void onEMVProcessSucc(final MPosEMVProcessResult result) {
								
								// The caller's emvProcessListener receives the processing result
								// before the PIN decision is made. Errors in this chain go only to
								// listener, never to emvProcessListener.
								emvProcessListener.onEMVProcessSucc(result);
								// When the result says WITHOUT_ONLINE_PIN, PIN entry is skipped
								// and the trade continues at once, so pwdData in the result stays
								// null. Both branches send step COMPLETE with way ONLINE_PIN_AUTH.
								if (result.getAuthentication().compareTo(MPosEMVProcessResult.CardHolderAuthentication.WITHOUT_ONLINE_PIN) == 0) {
									MPosCardHolderValidResult cardHolderValidResult = new MPosCardHolderValidResult();
									cardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);
									cardHolderValidResult.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
									basicReader.EMVContinueTrade(cardHolderValidResult,new EMVContinueTradeListener() {
										
										@Override
										public void onError(int errorCode, String description) {
											listener.onError(errorCode, description);
										}
										
										@Override
										public void onEMVContinueTradeSucc(MPosEMVContinueTradeResult continueResult) {
											StartPBOCResult startPBOCResult=new StartPBOCResult();
											startPBOCResult.setPwdData(null);
											// The first byte of the returned DOL is dropped before
											// it is stored. For example, a 5-byte DOL becomes 4
											// bytes of ICCardData copied from indices 1 to 4. A
											// null or empty DOL leaves ICCardData unset.
											if(continueResult.getDol()!=null &&continueResult.getDol().length>0){
												byte[] dol=new byte[continueResult.getDol().length-1];
												System.arraycopy(continueResult.getDol(), 1, dol, 0, continueResult.getDol().length-1);
												startPBOCResult.setICCardData(dol);
											}
											// Maps the four continue options one to one. Any other
											// option leaves the result's option unset, but
											// onPBOCStartSuccess is still called.
											if(continueResult.getOption().compareTo(EMVContinueTradeOption.APPROVE)==0){
												startPBOCResult.setOption(StartPBOCResultOption.APPROVE);
											}else if (continueResult.getOption().compareTo(EMVContinueTradeOption.DENIAL)==0){
												startPBOCResult.setOption(StartPBOCResultOption.DENIAL);
											}else if(continueResult.getOption().compareTo(EMVContinueTradeOption.IC_FALL_BACK)==0){
												startPBOCResult.setOption(StartPBOCResultOption.IC_FALL_BACK);
											}else if (continueResult.getOption().compareTo(EMVContinueTradeOption.ONLINE_REQUEST)==0)
											{
												startPBOCResult.setOption(StartPBOCResultOption.ONLINE_REQUEST);
											}
											listener.onPBOCStartSuccess(startPBOCResult);
												
										}
									});
								} else {
									MPosInputPinDataIn inputPinParameter = new MPosInputPinDataIn();
									// The PIN prompt uses a fixed timeout of 60. The amount is the
									// authorized amount converted from its hex string, and the
									// card number is the PAN read during EMVProcess.
									inputPinParameter = MposLibUtils.createMPosInputPinDataIn(
										(byte) 0x01, (byte) 0x00, (byte) 60,
										StringUtil.hexStringToBytes(emvStartPatamter.getAuthorizedAmount()),
										result.getPan());

									basicReader.inputPin(inputPinParameter,new InputPinListener() {
										
										@Override
										public void onError(int errorCode, String description) {
											listener.onError(errorCode, description);
										}
										
										@Override
										public void onInputPinSucc(final byte[] pwdData) {
											// This local shadows the outer process result. From
											// this point only pwdData is carried into the continue
											// step.
											MPosCardHolderValidResult result=new MPosCardHolderValidResult();
											result.setStep(CardHolderValidationStep.COMPLETE);
											result.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
											basicReader.EMVContinueTrade(result, new EMVContinueTradeListener() {
												
												@Override
												public void onError(int errorCode, String description) {
													listener.onError(errorCode, description);
												}
												
												@Override
												public void onEMVContinueTradeSucc(MPosEMVContinueTradeResult continueResult) {
													StartPBOCResult startPBOCResult=new StartPBOCResult();
													// The PIN block returned by the reader is passed
													// through to the caller unchanged. Apart from this,
													// the result is built exactly as in the no-PIN
													// branch.
													startPBOCResult.setPwdData(pwdData);
													if(continueResult.getDol()!=null&&continueResult.getDol().length>0){
														byte[] dol=new byte[continueResult.getDol().length-1];
														System.arraycopy(continueResult.getDol(), 1, dol, 0, continueResult.getDol().length-1);
														startPBOCResult.setICCardData(dol);
													}
													if(continueResult.getOption().compareTo(EMVContinueTradeOption.APPROVE)==0){
														startPBOCResult.setOption(StartPBOCResultOption.APPROVE);
													}else if (continueResult.getOption().compareTo(EMVContinueTradeOption.DENIAL)==0){
														startPBOCResult.setOption(StartPBOCResultOption.DENIAL);
													}else if(continueResult.getOption().compareTo(EMVContinueTradeOption.IC_FALL_BACK)==0){
														startPBOCResult.setOption(StartPBOCResultOption.IC_FALL_BACK);
													}else if (continueResult.getOption().compareTo(EMVContinueTradeOption.ONLINE_REQUEST)==0)
													{
														startPBOCResult.setOption(StartPBOCResultOption.ONLINE_REQUEST);
													}
													listener.onPBOCStartSuccess(startPBOCResult);
														
												}
											});
										}
									});
		
								}
							    
							}
						});
					}
				});//startEMVTrade  结束
			}
		});
	}
	
	
	/**
	 * 联机交易的二次处理
	 * @param onlineData 联机交易后返回的数据
	 * @param listener 二次处理后的结果
	 */
	public void onlineDataProcess(PBOCOnlineData onlineData,final PBOCOnlineDataProcessListener listener){
		final MPosPBOCOnlineData mpocOnlineData=new MPosPBOCOnlineData();
		// The anonymous listeners below read this final copy, because the parameter itself is not
		// declared final. Only the response code and the online data bytes are copied.
		final PBOCOnlineData finalOnlineData=new PBOCOnlineData();
		finalOnlineData.setAuthRespCode(onlineData.getAuthRespCode());
		finalOnlineData.setOnlineData(onlineData.getOnlineData());
		// Configured as the RESPONSE_DOL before EMVComplete runs. It is the startPBOC tag list
		// with 4F, 9B, 50 and 5F34 appended.
		List<String> dolTag = new ArrayList<String>();
		dolTag.add("9F26");
		dolTag.add("9F27");
		dolTag.add("9F10");
		dolTag.add("9F37");
		dolTag.add("9F36");
		dolTag.add("95");
		dolTag.add("9A");
		dolTag.add("9C");
		dolTag.add("9F02");
		dolTag.add("5F2A");
		dolTag.add("82");
		dolTag.add("9F1A");
		dolTag.add("9F03");
		dolTag.add("9F33");
		dolTag.add("9F34");
		dolTag.add("9F35");
		dolTag.add("9F1E");
		dolTag.add("84");
		dolTag.add("9F09");
		dolTag.add("9F41");
		dolTag.add("4F");
		dolTag.add("9B");
		dolTag.add("50");
		dolTag.add("5F34");
		basicReader.configDOL(DOLType.RESPONSE_DOL, dolTag, new ConfigDolListener() {
			
			@Override
			public void onError(int errorCode, String description) {
				// In this method every listener callback is guarded by a null check, so a null
				// listener only means the results are dropped.
				if(listener!=null){
					listener.onError(errorCode, description);
				}
			}
			
			@Override
			public void onConfigDolSucc() {
				byte[] bytes=finalOnlineData.getOnlineData();
				// Splits the host's online data into a table keyed by tag name as a hex string.
				// The lookups below read tags 91, 71 and 72 from it.
				Hashtable<String, BERTLV> tlvs=TlvUtils.parseTLV(bytes);
				// When tag 91 is present, its whole value becomes the issuer authentication and
				// its last two bytes become the response code. For example, a 10-byte value yields
				// bytes 8 and 9. The value must be at least two bytes long, or arraycopy throws.
				BERTLV t=tlvs.get("91");
				if(t!=null){
					byte[] issuerAuth=t.getValueBytes();
					mpocOnlineData.setIssuerAuthentication(issuerAuth);
					byte[] respCode=new byte[2];
					System.arraycopy(issuerAuth, issuerAuth.length-2, respCode, 0, 2);
					mpocOnlineData.setAuthorizationRespCode(respCode);
				}else{
					// Without tag 91, the response code the caller supplied in authRespCode is
					// used.
					mpocOnlineData.setAuthorizationRespCode(finalOnlineData.getAuthRespCode());
				}
				// Tags 71 and 72 are passed on as scripts only when present. When absent, those
				// fields keep their defaults.
				t=tlvs.get("71");
				if(t!=null){
					mpocOnlineData.setScript71(t.getValueBytes());
				}
				t=tlvs.get("72");
				if(t!=null){
					mpocOnlineData.setScript72(t.getValueBytes());
				}
				basicReader.EMVComplete(mpocOnlineData, new EMVCompleteListener() {
					
					@Override
					public void onError(int errorCode, String description) {
						if(listener!=null){
							listener.onError(errorCode, description);
						}
					}
					
					@Override
					public void onEMVCompleteSucc(MPosEMVCompleteResult completeResult) {
						OnlineDataProcessResult onlineResult=new OnlineDataProcessResult();
						// Drops the leading byte of the response DOL, in the same way as
						// startPBOC, before storing it as ICCardData.
						if(completeResult.getResponDOL()!=null &&completeResult.getResponDOL().length>0){
							byte[] dol=new byte[completeResult.getResponDOL().length-1];
							System.arraycopy(completeResult.getResponDOL(), 1, dol, 0, completeResult.getResponDOL().length-1);
							onlineResult.setICCardData(dol);
						}
						// Only AC_APPROVE, AC_DENIAL and IC_TRADE_FAILED are mapped. Any other AC
						// leaves the option unset.
						if(completeResult.getAc().compareTo(AC.AC_APPROVE)==0){
							onlineResult.setOnlineDataProcessOption(OnlineDataProcessOption.APPROVE);
						}else if(completeResult.getAc().compareTo(AC.AC_DENIAL)==0){
							onlineResult.setOnlineDataProcessOption(OnlineDataProcessOption.DENIAL);
						}else if(completeResult.getAc().compareTo(AC.IC_TRADE_FAILED)==0){
							onlineResult.setOnlineDataProcessOption(OnlineDataProcessOption.IC_TRADE_FAILED);
						}
						
						if(listener!=null){
							listener.onPBOCOnlineDataProcess(onlineResult);
						}
						
					}
				});
			}
		});
	}
	
	/**
	 * 结束IC卡交易
	 * @param listener 结束结果
	 */
	public void PBOCStop(final PBOCStopListener listener){
		// Converts the driver's stop callbacks into the PBOCStopListener callbacks. The listener
		// must be non-null.
		basicReader.EMVStop(new EMVStopListener() {
			
			@Override
			public void onError(int errorCode, String description) {
				listener.onError(errorCode, description);
			}
			
			@Override
			public void onEMVStopSucc() {
				listener.onPBOCStopSuccess();
			}
		});
	}
	
	/** 获取加密的 Track数据。
	 * @param listener 获取结果
	 */
	public void getTrackDataCipher(GetTrackDataCipherListener listener){
		// Encrypted track read with PAN cache 0x01, timeout 0x60, track key index 0 and
		// manufacturer code 0x01. SendSwipe uses this method when keyIndex is 0.
		MPosTrackParameter trackParameter=new MPosTrackParameter();
		trackParameter.setPanCache((byte) 0x01);
		trackParameter.setTimeout((byte) 0x60);
		trackParameter.setTrackKeyIndex((byte) 0x00);
		trackParameter.setManufacturerCode((byte)0x01);
		basicReader.getTrackDataCipher(trackParameter, listener);
	}
	
	public void getTrackDataCipherPubKey(String random,String orderNum,GetTrackDataCipherListener listener){
		basicReader.getTrackDataCipherPubKey(random, orderNum,listener);
	}

	/** 获取明文磁道信息  
	 * @param listener 获取结果
	 */
	public void getTrackDataPlain(GetTrackDataPlainListener listener){
		// Uses the same fixed values as getTrackDataCipher except that no manufacturer code is
		// set.
		MPosTrackParameter trackParameter=new MPosTrackParameter();
		trackParameter.setPanCache((byte) 0x01);
		trackParameter.setTimeout((byte) 0x60);
		trackParameter.setTrackKeyIndex((byte) 0x00);
		basicReader.getTrackDataPlain(trackParameter, listener);
	}

	/**
	 * 计算MAC
	 * @param macSourceData 计算mac的数据
	 * @param listener  计算的结果
	 */
	public void calculateMac(byte[] macSourceData,CalcMacListener listener){
		// The MAC is always computed with MAC key index 0 and manufacturer code 0x01.
		MPocCalculateMacDataIn macParameter=new MPocCalculateMacDataIn();
		macParameter.setMacKeyIndex((byte)0);
		macParameter.setMacDataIn(macSourceData);
		macParameter.setManufacturerCode((byte)0x01);
		basicReader.calculateMac(macParameter, listener);
	}
	
	
	/**
	 * 获取明文主账号信息
	 * @param listener 明文主账号的结果
	 */
	public void getPANPlain(GetPANListener listener){
		// Plain PAN read with manufacturer code 0x01, no forced swipe and data key index 1.
		// SendSwipe calls this method to get the PAN.
		PANParameter p=new PANParameter();
		p.setManufacturerCode((byte)0x01);
		p.setForceSwipe((byte)0);
		p.setDataKeyIndex((byte)1);
		basicReader.getPANPlain(p,listener);
	}
	
	/**
	 * 获取加密主账号信息
	 * @param listener 获取结果
	 */
	public void getPANCipher(GetPANCipherListener listener){
		PANParameter p=new PANParameter();
		p.setManufacturerCode((byte)0x01);
		p.setForceSwipe((byte)0);
		p.setDataKeyIndex((byte)1);
		// This second call overwrites the first, so the cipher request goes out with manufacturer
		// code 0.
		p.setManufacturerCode((byte)0);
		basicReader.getPANCipher(p,listener);
	}
	
	public void enterFirmwareUpdateMode(EnterFirmwareUpdateModeListener listener){
		basicReader.enterFirmwareUpdateMode(listener);
	}
	
	public void updateFirmware(String filePath,DownloadCallback cb){
		basicReader.updateFirmware(filePath, cb);
	}

	/**
	 * 根据应用需求,设置批次号或跟踪号；
	 */
	public void setUserData(int type,final String userData,final SetUserDataListener listener,int timeout){
		// Type 0 sets the batch number and type 1 sets the trace number. Any other type sends an
		// empty UserData. If the call throws, the exception is caught silently and the listener is
		// not told.
		try {
			UserData data=new UserData();
			if(type==0){
				// set BatchNO
				data.setBatchNo(userData);
			} else if(type==1){
				// set traceNO
				data.setTraceNo(userData);
			}
			basicReader.setTraceNO(data, listener,timeout);
		} catch (Exception e) {
		}
	}

	/**获取client自定义数据
	 * @param type 1 时返回设备的 clientSN，其他值按类型读取
	 */
	public void getUserData(int type,final GetUserDataListener listener,int timeout){
		// type 1 is answered from the device info's clientSN rather than the trace store. Errors
		// on that path are passed to the listener's onError.
		if(type==1){
			basicReader.getDeviceInfo(new GetDeviceInfoListener() {
				
				@Override
				public void onError(int arg0, String arg1) {
					listener.onError(arg0, arg1);
				}
				
				@Override
				public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
					listener.onGetUserDataSucc(deviceInfo.clientSN);
				}
			}, (byte)0);

		} else{
		// Types other than 1 are read through getTraceNO with the given timeout. The timeout plays
		// no part for type 1.
		basicReader.getTraceNO(type, listener,timeout);
		}
	}
	
	/**
	 * 加载主密钥
	 * @param masterKeyIndex 主密钥索引
	 * @param masterKeyData 主密钥数据
	 * @param listener  下载结果
	 */
	public void loadMasterKey(Byte masterKeyIndex,byte[] masterKeyData,LoadMasterKeyListener listener){
		basicReader.loadMasterKey(masterKeyIndex, masterKeyData, listener);
	}

	/**
	 * 取消交易
	 */
	public void cancleTrade(){
		basicReader.cancelExchange();
	}
	
	/**
	 * （1）功能：IC卡上电
	 * @param listener  应答数据
	 */
	public void powerUpICCard(PowerUpICCardListener listener){
		// Powers up the IC card in slot 0. sendApduCommand does the same before it sends any
		// command.
		basicReader.powerUpICCard((byte)0, listener);
	}
	
	
	/**
	 * （1）功能：ICCard下电
	 * @param cardType 卡类型，未使用，总是对IC卡（0x00）下电
	 * @param listener 下电结果
	 */
	public synchronized void powerDownICCard(byte cardType,PowerDownICCardListener listener){
		basicReader.powerDownICCard((byte)0, listener);
	}
	
	

	/**
	 * Overwritten on every sendApduCommand call. The main-thread handler reads it when the replies
	 * are ready, so overlapping calls all deliver to the most recently set listener.
	 */
	protected SendApduCommandListener apduCommandListener;
	
	//命令结果
	final ArrayList<String> backCommand = new ArrayList<String>();
	/**
	 * Holds the last APDU reply. Each reply is also appended to backCommand.
	 */
	String apduReault = "";
	/**
	 * 发送指令给IC卡
	 * 可以一次性发送多条命令
	 * @param timeout 超时时间
	 * @param sendCommand 调用的APDU命令集合
	 * @param listener 调用APDU命令后返回的数据，在主线程回调。
	 */
	public void sendApduCommand(final long timeout,final ArrayList<String> sendCommand,SendApduCommandListener listener) {
		apduCommandListener = listener;	
		final ArrayList<String> sendCommandArray = sendCommand;
		// Commands are sent only after the card powers up. If power-up fails, the listener's
		// onError is called and no command is sent.
		basicReader.powerUpICCard((byte) 0, new PowerUpICCardListener() {
			
			@Override
			public void onError(int errorCode, String description) {
				apduCommandListener.onError(errorCode, description);
			}
			
			@Override
			public void onPowerUpICCardSucc(String arq) {
				// sendApdu blocks on a latch until the driver answers, so the command loop runs on
				// a separate thread instead of inside the power-up callback.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Cleared and then refilled in order, so reply i belongs to command i. A
						// failed command contributes its decimal error code string in place of hex
						// data.
						backCommand.clear();
						for (int i = 0; i < sendCommandArray.size(); i++) { // 向卡里面写指令
							String apduData = sendCommandArray.get(i);
							apduReault = sendApdu(ByteUtils.hex2byte(apduData), timeout);
							backCommand.add(apduReault);
						}
						// The message carries no data. The handler delivers the shared backCommand
						// list itself.
						Message msg = new Message();
						threadMainLoopHandler.sendMessage(msg);
					}
				}).start();
			}
		});
	}
	
	 /**
	  * Bound to the main looper, so onSendApduCommandSucc always runs on the main thread. It
	  * receives the same backCommand list object on every call.
	  */
	 Handler threadMainLoopHandler = new Handler(Looper.getMainLooper()) {
	        public void handleMessage(Message msg) {
	             apduCommandListener.onSendApduCommandSucc(backCommand);
	        };
	 };
	
	/**
	 * Written by the SendAPDUListener callbacks and returned by sendApdu once the latch opens.
	 */
	String result = "";
	/**
	 * 发送数据给IC卡
	 * 该方法只能跟IC卡通信
	 * @param apdu APDU指令
	 * @param timeout 超时时间
	 * @return 返回执行指令后的结果数据
	 */
	public String sendApdu(final byte[] apdu, final long timeout) {
  		// A count of one means await returns as soon as either callback counts down. The await has
  		// no time limit.
  		final CountDownLatch signal = new CountDownLatch(1);	
		try{
		SendAPDUListener listener = new SendAPDUListener() {
			
			@Override
			public void onError(int errorCode, String description) {
				// On error the result becomes the error code as a decimal string. For example,
				// code 5 gives "5".
				result = errorCode+"";
				signal.countDown();
			}
			
			@Override
			public void onSendAPDUSucc(byte[] apdu) {
				// On success the reply bytes are returned as a hex string.
				result = ByteUtils.byteArray2HexString(apdu);
				signal.countDown();
			}
		};
		basicReader.sendAPDU((byte)0, apdu, listener);
		signal.await();
		}catch(Exception e){
			// If the send or the wait throws, the stack trace is printed and whatever result
			// currently holds is returned.
			signal.countDown();
        	e.printStackTrace();
        }
		return result;
    }
	
	
	/**
	 * These three fields carry PAN pieces and track 2 between SendSwipe's nested callbacks.
	 */
	String sixNum = "";
	String fourNum = "";
	String track2String = "";
	/**
	 * 获取银行卡卡信息
	 * 
	 * @param timeOut
	 * @param listener
	 */
	public void SendSwipe(final byte keyIndex,final String random,final String orderNum,final long timeOut,
			final GetMagicCardDataListener listener) {
		// Waits for a magnetic card only, with an all-zero amount string and an empty display
		// line. timeOut is narrowed to a byte.
		basicReader.waitingCard(WaitCardType.MAGNETIC_CARD, "000000000000", "",
				(byte) timeOut, new WaitingCardListener() {

					@Override
					public void onError(int errorCode, String description) {
						listener.onError(errorCode, description);
					}

					@Override
					public void onWaitingCardSucc(CardType cardType) {
						getPANPlain(new GetPANListener() {
							
							@Override
							public void onError(int errorCode, String description) {
								listener.onError(errorCode, description);
							}
							
							@Override
							public void onGetPANSucc(String PAN) {
								// Keeps PAN characters 0 to 5 in sixNum and 6 to 9 in fourNum. The
								// PAN must be at least 10 characters long. A null PAN leaves both
								// fields as they were, which is empty strings before any swipe.
								if (PAN != null) {
									sixNum = PAN.substring(0, 6);
									fourNum = PAN.substring(6, 10);
								}
								getDeviceInfo(new GetDeviceInfoListener() {
									
									@Override
									public void onError(int errorCode, String description) {
										listener.onError(errorCode, description);
									}
									
									@Override
									public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
										// Stores the device's clientSN, which is returned with the
										// track data as the last argument of
										// onGetMagicCardDataSucc.
										UDIDString=deviceInfo.clientSN;
										// keyIndex 0 uses the fixed-parameter cipher track read
										// and keyIndex 1 uses the random and order-number variant.
										// Any other value ends the chain here without calling the
										// listener.
										if(keyIndex==0){
										getTrackDataCipher(new GetTrackDataCipherListener() {
											
											@Override
											public void onError(int errorCode, String description) {
											listener.onError(errorCode, description);
											}
											
											@Override
											public void onGetTrackDataCipherSucc(String track1, String track2, String track3, String cardExpireData) {
												track2String=track2;
												listener.onGetMagicCardDataSucc(sixNum,
														fourNum, track2String, UDIDString);
											}
										});
										}else if(keyIndex==1){
											getTrackDataCipherPubKey(random,orderNum,new GetTrackDataCipherListener() {
												
												@Override
												public void onError(int errorCode, String description) {
												listener.onError(errorCode, description);
												// 添加公钥
												if(errorCode==0x8e81){
												String publicKey="FF7080BF6F91A51DD2024BBD2A28179C28A49F49017C1F76F322FE250C801C32C3175282DA937B741D7E384699E09DA678B91863E2477DFBF2DEA74A1E88AAD77CCDEF2DB63FD17E7636238BCFBBC7D58CD9CFC624E659107ED6B2752FFC0DA15CCB80E5401A36C32A0E6462A39575097605EAEC7A473EBF6065C6002A471901E1B2E9FF7103010001";
												addPubKey(com.landicorp.robert.comm.util.StringUtil.hexStr2Bytes(publicKey),
														new AddPubKeyListener(){
													@Override
													public void onError(int errorCode, String description) {
													}
									
													@Override
													public void onAddPubKeySucc() {
													}});
												}
												
											}
											
											@Override
											public void onGetTrackDataCipherSucc(String track1, String track2, String track3, String cardExpireData) {
												track2String=track2;
												listener.onGetMagicCardDataSucc(sixNum,
														fourNum, track2String, UDIDString);
											}
										});
										}
									}
								});
							}
						});
					}
				});
	}
	
	/**
	 * 设备的 clientSN
	 */
	String UDIDString = "";
	/**
	 *非接IC卡接口 
	 * @param data
	 * @param listener
	 */
	public void qpbocStartTrade(MPosQPBOCStartTradeParameter data, QpbocStartListener listener){
		// Passes the contactless trade parameters straight to the driver with no mapping. The
		// listener receives the driver's result directly.
		basicReader.qpbocStartTrade(data, listener);
	}
	
	/**
	 * 读取脱机交易数据
	 * @param index
	 * @param listener
	 */
	public void readAOfflineFlow(int index, ReadOfflineFlowListener listener){
		// Index selects which stored offline record the driver reads.
		basicReader.readAOfflineFlow(index, listener);
	}
	
	/**
	 * 获取脱机交易笔数
	 * @param listener
	 */
	public void getOfflineFlowNum(GetOfflineFlowNumListener listener){
		basicReader.getOfflineFlowNum(listener);
	}
	
	/**
	 * 删除脱机交易
	 * @param index
	 * @param listener
	 */
	public void deleteAOfflineFlow(int index, DeleteOfflineFlowListener listener){
		basicReader.deleteAOfflineFlow(index, listener);
	}
	
	/**
	 * 删除所有脱机交易
	 * @param listener
	 */
	public void deleteAllOffilineFlow(DeleteAllOfflineFlowListener listener){
		// Removes every stored offline record in one call. Use deleteAOfflineFlow to remove a
		// single record.
		basicReader.deleteAllOffilineFlow(listener);
	}
	
	/**
	 * 设置设备日期
	 * @param dataTime
	 * @param listener
	 */
	public void setDateTime(String dataTime, SetDateTimeListener listener){
		basicReader.setDateTime(dataTime, listener);
	}
	
	/**
	 * @param data UserData
	 * @param listener
	 */
	public void setUserData(UserData data,SetUserDataListener listener,int timeout){
		try {
			// Sends a caller-built UserData with no type mapping. As in the other setUserData, an
			// exception is swallowed and the listener may never be called.
			basicReader.setTraceNO(data, listener,timeout);
		} catch (Exception e) {
		}
	}
	
	/** Get TaximeterData
	 * @param listener
	 */
	public void getUserData(GetTaximeterDataListener listener,int timeout){
		// Although it is named getUserData, this overload reads taximeter data through
		// getTaximeterData.
		basicReader.getTaximeterData(listener,timeout);
	}
}
