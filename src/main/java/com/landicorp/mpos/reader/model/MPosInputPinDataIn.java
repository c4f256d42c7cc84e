/*
 * Holds the reader-level inputs for PIN entry, built by MposLibUtils.createMPosInputPinDataIn.
 */
package com.landicorp.mpos.reader.model;

/**
 * 输入PIN的参数: PIN密钥号, 输入方式, 超时(秒), 金额(BCD), 主账号
 */
public class MPosInputPinDataIn {
	private byte keyIndex;
	private byte pinMode;
	/**
	 * A Java byte spans -128 to 127, so a long timeout from InputPinParameter must fit that range
	 * when converted.
	 */
	private byte timeout;
	private byte[] amount;
	private String pan;

	public byte getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(byte keyIndex) {
		this.keyIndex = keyIndex;
	}

	public byte getPinMode() {
		return pinMode;
	}

	public void setPinMode(byte pinMode) {
		this.pinMode = pinMode;
	}

	public byte getTimeout() {
		return timeout;
	}

	public void setTimeout(byte timeout) {
		this.timeout = timeout;
	}

	public byte[] getAmount() {
		return amount;
	}

	public void setAmount(byte[] amount) {
		this.amount = amount;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}
}
