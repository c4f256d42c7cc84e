package com.landicorp.mpos.reader.model;

/**
 * 刷卡器信息: 设备序列号, 客户序列号, 应用软件版本
 */
public class MPosDeviceInfo {
	/**
	 * Public fields with no setters. They are null until assigned.
	 */
	public String deviceSN;
	public String clientSN;
	public String userSoftVer;
}
