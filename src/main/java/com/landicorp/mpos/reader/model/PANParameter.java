/*
 * Holds the inputs for a card number read; all three are raw bytes that read 0 when not set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 读主账号的参数: 厂商代码, 是否强制刷卡, 数据密钥号
 */
public class PANParameter {
	private byte manufacturerCode;
	private byte forceSwipe;
	private byte dataKeyIndex;

	public byte getManufacturerCode() {
		return manufacturerCode;
	}

	public void setManufacturerCode(byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

	public byte getForceSwipe() {
		return forceSwipe;
	}

	public void setForceSwipe(byte forceSwipe) {
		this.forceSwipe = forceSwipe;
	}

	public byte getDataKeyIndex() {
		return dataKeyIndex;
	}

	public void setDataKeyIndex(byte dataKeyIndex) {
		this.dataKeyIndex = dataKeyIndex;
	}
}
