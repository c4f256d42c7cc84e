/*
 * Collects the inputs for starting an IC card transaction: type, amounts, date and time, which
 * card interfaces to refuse, and whether to force online.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * 开始IC卡交易的参数; 金额为12位的分, 日期YYMMDD, 时间HHMMSS; 强制联机为null时用刷卡器的默认值
 */
public class StartPBOCParam {
	private byte transactionType;
	/**
	 * 12-digit cents, so 1000 cents (10.00) is written "000000001000"; nothing here checks the
	 * format.
	 */
	private String authorizedAmount;
	private String otherAmount;
	private String date;
	private String time;
	/**
	 * All three forbid flags default to false, so every card interface is allowed unless one is
	 * set.
	 */
	private boolean forbidContactCard;
	private boolean forbidContactlessCard;
	private boolean forbidMagicCard;
	/**
	 * Boxed so it has three states: TRUE, FALSE, or null to keep the reader default;
	 * MPosEMVStartParameter uses a primitive boolean that cannot carry null.
	 */
	private Boolean forceOnline;

	public byte getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}

	public String getAuthorizedAmount() {
		return authorizedAmount;
	}

	public void setAuthorizedAmount(String authorizedAmount) {
		this.authorizedAmount = authorizedAmount;
	}

	public String getOtherAmount() {
		return otherAmount;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isForbidContactCard() {
		return forbidContactCard;
	}

	public void setForbidContactCard(boolean forbidContactCard) {
		this.forbidContactCard = forbidContactCard;
	}

	public boolean isForbidContactlessCard() {
		return forbidContactlessCard;
	}

	public void setForbidContactlessCard(boolean forbidContactlessCard) {
		this.forbidContactlessCard = forbidContactlessCard;
	}

	public boolean isForbidMagicCard() {
		return forbidMagicCard;
	}

	public void setForbidMagicCard(boolean forbidMagicCard) {
		this.forbidMagicCard = forbidMagicCard;
	}

	public Boolean getForceOnline() {
		return forceOnline;
	}

	public void setForceOnline(Boolean forceOnline) {
		this.forceOnline = forceOnline;
	}
}
