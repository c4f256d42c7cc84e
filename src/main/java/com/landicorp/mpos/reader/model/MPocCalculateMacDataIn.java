/*
 * Holds the inputs for a MAC calculation on the reader; all three values default to 0 or null
 * until set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 计算MAC的输入: MAC密钥号, 数据, 厂商代码
 */
public class MPocCalculateMacDataIn {
	private byte macKeyIndex;
	/**
	 * The array is kept by reference, not copied.
	 */
	private byte[] macDataIn;
	private byte manufacturerCode;

	public byte getMacKeyIndex() {
		return macKeyIndex;
	}

	public void setMacKeyIndex(byte macKeyIndex) {
		this.macKeyIndex = macKeyIndex;
	}

	public byte[] getMacDataIn() {
		return macDataIn;
	}

	public void setMacDataIn(byte[] macDataIn) {
		this.macDataIn = macDataIn;
	}

	public byte getManufacturerCode() {
		return manufacturerCode;
	}

	public void setManufacturerCode(byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}
}
