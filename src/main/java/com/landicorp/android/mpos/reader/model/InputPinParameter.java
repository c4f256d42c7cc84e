/*
 * Holds what a PIN entry request needs: card number, timeout in seconds and a 12-digit cents
 * amount, such as "000000000500" for 5.00.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * 输入PIN: 卡号, 超时(秒), 金额(12位的分)
 */
public class InputPinParameter {
	private String cardNO;
	private long timeout;
	private String amount;

	public String getCardNO() {
		return cardNO;
	}

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
