/*
 * Holds one AID entry as filled by MposLibUtils.parseAid.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.util.BERTLV;

import java.util.Hashtable;

/**
 * 一条IC卡应用(AID)参数: AID(9F06), 应用版本号(9F09), 以及后台下发的其余参数, 按标签保存
 */
public class MPosAID {
	private byte[] aid;
	private byte[] appVersion;
	/**
	 * Starts as an empty table; setParameters replaces it outright (parseAid passes the whole
	 * parsed TLV table), and getParameters hands out the live table, not a copy.
	 */
	private Hashtable<String, BERTLV> parameters = new Hashtable<String, BERTLV>();

	public byte[] getAid() {
		return aid;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public byte[] getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(byte[] appVersion) {
		this.appVersion = appVersion;
	}

	public Hashtable<String, BERTLV> getParameters() {
		return parameters;
	}

	public void setParameters(Hashtable<String, BERTLV> parameters) {
		this.parameters = parameters;
	}
}
