/*
 * Bundles the host's online reply for the reader: the field 39 response code and the field 55 IC
 * data, both as raw bytes.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * 后台联机应答: 39域应答码, 55域IC卡数据
 */
public class PBOCOnlineData {
	private byte[] authRespCode;
	private byte[] onlineData;

	public byte[] getAuthRespCode() {
		return authRespCode;
	}

	public void setAuthRespCode(byte[] authRespCode) {
		this.authRespCode = authRespCode;
	}

	public byte[] getOnlineData() {
		return onlineData;
	}

	public void setOnlineData(byte[] onlineData) {
		this.onlineData = onlineData;
	}
}
