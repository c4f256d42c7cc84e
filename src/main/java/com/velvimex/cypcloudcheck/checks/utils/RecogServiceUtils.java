/*
 * Recognises one image file through the bound RecogService and delivers the field values to a
 * callback on the main thread. startRecog sets static service options, then binds with a
 * connection from getServiceConnection, which stores the path, callback and context in the shared
 * singleton and creates a main-looper Handler. When the service connects, the connection fills a
 * RecogParameterMessage with that path and starts a RecogThread. The thread fetches the result,
 * sends the values or shows an error toast through the handler, and unbinds. Because these fields
 * live in one instance, a new call made before an earlier connection fires replaces the path and
 * callback that connection will use.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.core.base.wintone.utils.SharedPreferencesHelper;
import com.velvimex.cpycloudcheck.R;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class RecogServiceUtils {
	/**
	 * Read by onServiceConnected at connect time; written by getServiceConnection.
	 */
	private String reousrcePath = null;
	/**
	 * Set on connect and cleared on disconnect; process() unbinds only while it is non-null.
	 */
	public RecogService.recogBinder recogBinder;
	public ServiceConnection recogConn = null;
	private String recogResultString = "";
	/**
	 * Recreated on each getServiceConnection call and tied to the context's main looper.
	 */
	public Handler mHandler;
	private static RecogServiceUtils instance = null;
	private Context activity = null;
	private RecogCallBack callBack;

	/**
	 * Receives the whole GetRecogResult array, including index 0, which the field-name loop in
	 * process() skips.
	 */
	public interface RecogCallBack{
		void setResultBack(String[] result);
	}


	public static RecogServiceUtils getInstance(){
		if(instance == null){
			instance = new RecogServiceUtils();
		}
		return instance;
	}



	//绑定识别服务，识别指定路径的图片
	public void startRecog(Context activity, String path, RecogCallBack callBack){
		// The stored main ID defaults to 6 when no "nMainId" preference exists and goes to the
		// static RecogService field, while onServiceConnected sets the parameter message's own
		// nMainID to 6 regardless.
		RecogService.nMainID = SharedPreferencesHelper.getInt(activity.getApplicationContext(), "nMainId", 6);
		RecogService.isRecogByPath = true;
		Intent recogIntent = new Intent(activity, RecogService.class);
		// BIND_AUTO_CREATE starts the service if it is not running; the connection's callbacks
		// then arrive on the main thread.
		activity.bindService(recogIntent, getInstance().getServiceConnection(activity, path, callBack), Context.BIND_AUTO_CREATE);
	}


	private ServiceConnection init() {
		recogConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				recogBinder = null;
			}
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {

				// onServiceConnected runs on the main thread, so the blocking getRecogResult call
				// is handed to RecogThread.
				recogBinder = (RecogService.recogBinder) service;

				RecogParameterMessage rpm = new RecogParameterMessage();
				rpm.nTypeLoadImageToMemory = 0;
				rpm.nMainID = 6;
				rpm.nSubID = null;
				rpm.GetSubID = true;
				rpm.GetVersionInfo = true;
				rpm.logo = "";
				rpm.userdata = "";
				rpm.sn = "";
				rpm.authfile = "";
				rpm.isCut = true;
				rpm.triggertype = 0;
				rpm.devcode = Devcode.devcode;
				rpm.nProcessType = 7;
				rpm.nSetType = 1;
				// Taken from the field when the service connects, so it reflects the latest
				// getServiceConnection call.
				rpm.lpFileName = reousrcePath;
				rpm.isSaveCut = true;
				new RecogThread(rpm).start();
			}
		};
		return recogConn;
	}

	public ServiceConnection getServiceConnection(Context context, String reousrcePath, RecogCallBack callBack){
		this.reousrcePath = reousrcePath;
		this.callBack = callBack;
		this.activity = context;
		mHandler = new Handler(activity.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// A null result array is dropped without calling back.
				if(msg.obj != null){
					RecogServiceUtils.this.callBack.setResultBack((String[])msg.obj);
				}
			}
		};
		return init();
	}



	class RecogThread extends Thread{
		private RecogParameterMessage rpm;
		private ResultMessage resultMessage;
		public RecogThread(RecogParameterMessage rpm){
			this.rpm = rpm;
		}
		@Override
		public void run() {
			try {
				// process() shows its tips through mHandler on the main thread, so this thread needs
				// no looper and ends after one recognition.
				resultMessage = recogBinder.getRecogResult(rpm);
				process();
			}catch (Exception e){
				e.printStackTrace();
			}


		}
		private void process(){
			String errorMessage = null;
			try {
				// Success only when every stage returns 0 and the recognition return is positive.
				// The error branches set the message that is shown below.
				if (resultMessage.ReturnAuthority == 0
						&& resultMessage.ReturnInitIDCard == 0
						&& resultMessage.ReturnLoadImageToMemory == 0
						&& resultMessage.ReturnRecogIDCard > 0) {
					String[] GetFieldName = resultMessage.GetFieldName; // 得到的结果种类
					String[] GetRecogResult = resultMessage.GetRecogResult; // 得到的结果

					// Starts at 1, so index 0 is never added to recogResultString; fields whose
					// value is null are skipped.
					for (int i = 1; i < GetFieldName.length; i++) {
						if (GetRecogResult[i] != null) {
							if (!recogResultString.equals("")) {
								recogResultString += GetFieldName[i] + ":"
										+ GetRecogResult[i] + ",";
							} else {
								recogResultString = GetFieldName[i] + ":"
										+ GetRecogResult[i] + ",";
							}
						}
					}
					Message message = new Message();
					message.obj = GetRecogResult;
					mHandler.sendMessage(message);
				} else if (resultMessage.ReturnAuthority == -100000) {
					errorMessage = activity.getString(R.string.exception) + resultMessage.ReturnAuthority;

				} else if (resultMessage.ReturnAuthority != 0) {
					errorMessage = activity.getString(R.string.exception1) + resultMessage.ReturnAuthority;

				} else if (resultMessage.ReturnInitIDCard != 0) {
					errorMessage = activity.getString(R.string.exception2) + resultMessage.ReturnInitIDCard;

				} else if (resultMessage.ReturnLoadImageToMemory != 0) {
					if (resultMessage.ReturnLoadImageToMemory == 3) {
						errorMessage = activity.getString(R.string.exception3) + resultMessage.ReturnLoadImageToMemory;
					} else if (resultMessage.ReturnLoadImageToMemory == 1) {
						errorMessage = activity.getString(R.string.exception4) + resultMessage.ReturnLoadImageToMemory;
					} else {
						errorMessage = activity.getString(R.string.exception5) + resultMessage.ReturnLoadImageToMemory;
					}
				} else if (resultMessage.ReturnRecogIDCard <= 0) {
					// -6 gets a message without the code appended; every other non-positive code
					// is appended to its message.
					if (resultMessage.ReturnRecogIDCard == -6) {
						errorMessage = activity.getString(R.string.exception9);
					} else {
						errorMessage = activity.getString(R.string.exception6) + resultMessage.ReturnRecogIDCard;
					}
				}

			}  catch (Exception e) {
				e.printStackTrace();
				errorMessage = activity.getString(R.string.recognized_failed);
			} finally {
				// Being in finally, the unbind runs after success, after every error branch and
				// after a caught exception.
				if (recogBinder != null) {//解除绑定
					activity.unbindService(recogConn);
				}
			}
			if (errorMessage != null) {
				final String tip = errorMessage;
				// Posted to the main-looper handler because Toast must be shown from a looper
				// thread and this code runs on RecogThread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}


}
