/*
 * Holds one offline contactless record read back from the reader.
 */
package com.landicorp.mpos.reader.model;

/**
 * 一条非接脱机流水: 卡号, 金额(12位的分), 有效期, 卡序列号, 55域数据, 交易时存入的用户数据
 */
public class MPosQpbocReadFlowResult {
	private String pan;
	/**
	 * 12-digit cents, so "000000012345" is 123.45.
	 */
	private String amount;
	private String cardExpireDate;
	private String panSerial;
	private byte[] flowData;
	/**
	 * Raw bytes, held as the same array that was set.
	 */
	private byte[] userData;

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardExpireDate() {
		return cardExpireDate;
	}

	public void setCardExpireDate(String cardExpireDate) {
		this.cardExpireDate = cardExpireDate;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public byte[] getFlowData() {
		return flowData;
	}

	public void setFlowData(byte[] flowData) {
		this.flowData = flowData;
	}

	public byte[] getUserData() {
		return userData;
	}

	public void setUserData(byte[] userData) {
		this.userData = userData;
	}
}
