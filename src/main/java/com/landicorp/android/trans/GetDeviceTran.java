/*
 * Reads device info on a worker and reports only the user software version, as termVersion.
 */
package com.landicorp.android.trans;

import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;

/**
 * 获取设备信息
 * 
 */
public class GetDeviceTran extends BaseTran{
	private static GetDeviceTran instance = new GetDeviceTran();

	private GetDeviceTran() {
	}

	/**
	 * 
	 * @return instance
	 */
	public static GetDeviceTran getInstance() {
		return instance;
	}

	/**
	 * 获取设备信息
	 */
	public boolean doGetDeviceTran(
			final LandiAPI.TransResultListener resultListener) {

		return execThread(resultListener, new Runnable() {

			@Override
			public void run() {

				notifyProgress("-1", "获取设备信息中……。", null);
				// Success calls onSucc directly, not notifySucc, with a TransResultData holding
				// only termVersion; a null listener gets nothing on success.
				if (BaseTranApi.getDeviceInfo()) {

					if (resultListener != null) {
						
						TransResultData transResultData = new TransResultData();
					    transResultData.termVersion = BaseTranApi.deviceInfo.userSoftVer;
					    
					    resultListener.onSucc(transResultData);
					}
				} else {

					notifyFail("-1", BaseTranApi.errDesc, null);
				}
			}
		}, "获取设备信息" ,false);
	}
}
