/*
 * Static entry point that wires up the card reader, preferences, database and network link, then
 * hands each transaction to its own singleton along with a listener for results. init must run
 * first: it stores the application context and installs a SocketConnection. setConnection can
 * later replace that connection, but calling init again puts a new SocketConnection back. Device,
 * address and TPDU settings are written straight into AppPara, so they persist across restarts.
 */
package com.landicorp.android.transapi;

import android.content.Context;

import com.landicorp.android.data.DBManager;
import com.landicorp.android.mpos.reader.LandiMPOS;
import com.landicorp.android.packet.SocketConnection;
import com.landicorp.android.trans.BaseTranApi;
import com.landicorp.android.trans.ConsumeTran;
import com.landicorp.android.trans.GetDeviceTran;
import com.landicorp.android.trans.KeKDownloadTran;
import com.landicorp.android.trans.TerminalParaTran;
import com.landicorp.android.trans.UpdateTerminalTran;
import com.landicorp.android.trans.loginTran;
import com.landicorp.liu.comm.api.BluetoothLog;
import com.landicorp.mpos.utils.Utils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LandiAPI {
	/**
	 * Maps a merchant number to a display name. addMentName overwrites any existing entry with the
	 * same number, and init seeds two entries.
	 */
	public static HashMap<String, String> mentNameHash = new HashMap<String, String>();

	/**
	 * Operator number shared by all callers; it stays empty until setOperNo is called.
	 */
	public static String operNo = "";

	/**
	 * 交易结果回调
	 * onSucc：交易成功
	 */
	public interface TransResultListener {
		public void onFail(String type, String ErrorMsg, TransResultData res);

		public void onProgress(String type, String ExtralData, TransResultData res);

		public void onSucc(TransResultData res);
	}

	private static Context context;
	private static Connection connection;

	public static void init(Context con) {
		// to disable Log
		BluetoothLog.setBluetoothLog(false);
		// The application context is kept rather than con, so a short-lived Activity passed in is
		// not held by the static field.
		context = con.getApplicationContext();
		// The reader is set before anything else runs, since every device call below goes through
		// BaseTranApi.reader.
		BaseTranApi.reader = LandiMPOS.getInstance(con);
		AppPara.getInstance().init(con);
		Utils.context = context;
		DBManager.init(con);
		connection = new SocketConnection();
		addMentName("898100050130102", "样例甲商户");
		addMentName("898100050130104", "样例乙商户");
	}

	public static void addMentName(String mentNo, String mentName) {
		mentNameHash.put(mentNo, mentName);
	}

	public static void setOperNo(String operno) {
		operNo = operno;
	}

	public static void searchBlueDevices(CommunicationManagerBase.DeviceSearchListener dsl, long timeout) {
		BaseTranApi.reader.startSearchDev(dsl, false, true, timeout);
	}

	public static ArrayList<DeviceInfo> getBondedDevices() {
		return BaseTranApi.reader.getBondedDevices();
	}

	/**
	 * Builds a Bluetooth DeviceInfo from the MAC address alone, with a fixed placeholder name, and
	 * returns whatever BaseTranApi.openDevice reports.
	 */
	public static boolean openBlueDevice(String btMac) {
		DeviceInfo info = new DeviceInfo();
		info.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
		info.setIdentifier(btMac);
		info.setName("无");
		return BaseTranApi.openDevice(info);
	}

	public static boolean closeBlueDevice() {
		return BaseTranApi.closeDevice();
	}

	public static boolean isConnected() {
		return BaseTranApi.isConnected();
	}

	public static void setAddress(String ip, int port) {
		AppPara.getInstance().setServiceIp(ip);
		// The port is stored as text, so 7005 becomes "7005", which matches the string default in
		// getServicePort.
		AppPara.getInstance().setServicePort(port + "");
	}

	public static void bindDefDevice(DeviceInfo deviceInfo) {
		// Persists the device so that AppPara.getM35DeviceInfo can rebuild it later.
		AppPara.getInstance().saveM35DeviceInfo(deviceInfo);
	}

	public static void downloadKek(String mobileSN, TransResultListener resultListener) {
		KeKDownloadTran.getInstance().doKeKDownloadTran(resultListener, mobileSN);
	}

	public static void loginTran(TransResultListener resultListener) {
		loginTran.getInstance().doLogin(resultListener);
	}

	public static void paraDownloadTran(TransResultListener resultListener) {
		loginTran.getInstance().doParaDownloadTran(resultListener);
	}

	/**
	 * These transaction calls return nothing; outcomes are reported through the given
	 * TransResultListener.
	 */
	public static void consumeTran(Double money, String orderNo, TransResultListener result) {
		ConsumeTran.getInstance().doConsume(money, orderNo, result);
	}

	public static void updateTermnal(String filePath, TransResultListener resultListener) {
		UpdateTerminalTran.getInstance().doUpdateTermina(filePath, resultListener);
	}

	public static void clearTerminalTran(TransResultListener resultListener) {
		TerminalParaTran.getInstance().doClearTerminalTran(resultListener);
	}

	public static void setMkeyTpdu(String tpdu) {
		AppPara.getInstance().setMkeyTPDU(tpdu);
	}

	public static void setConsumeTpdu(String tpdu) {
		AppPara.getInstance().setTPDU(tpdu);
	}

	public static void setTerminalPara(String batchno, String traceno, TransResultListener result) {
		TerminalParaTran.getInstance().setTerminalPara(batchno, traceno, result);
	}

	public static void setTerminalPara(String tpdu, String mentNo, String termNo, TransResultListener result) {
		TerminalParaTran.getInstance().setTerminalPara(tpdu, mentNo, termNo, result);
	}

	public static void getDeviceInfo(TransResultListener result) {
		GetDeviceTran.getInstance().doGetDeviceTran(result);
	}

	public static void setConnection(Connection connection) {
		// Replaces the link set by init; a later call to init overwrites this choice.
		LandiAPI.connection = connection;
	}

	public static Connection getConnection() {
		return connection;
	}

}
