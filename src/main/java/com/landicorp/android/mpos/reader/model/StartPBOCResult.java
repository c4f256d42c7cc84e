/*
 * Result of running the IC card transaction up to its first decision: the PIN block, IC data to
 * send upstream and the card's verdict.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * IC卡交易处理结果: PIN密文(无PIN时为null), 联机上送的IC卡数据, 卡片的处理意见
 */
public class StartPBOCResult {
	/**
	 * Same four outcomes, in the same order, as MPosEMVContinueTradeResult.EMVContinueTradeOption.
	 */
	public enum StartPBOCResultOption {
		APPROVE, DENIAL, IC_FALL_BACK, ONLINE_REQUEST
	}

	private byte[] pwdData;
	private byte[] ICCardData;
	private StartPBOCResultOption option;

	public byte[] getPwdData() {
		return pwdData;
	}

	public void setPwdData(byte[] pwdData) {
		this.pwdData = pwdData;
	}

	public byte[] getICCardData() {
		return ICCardData;
	}

	public void setICCardData(byte[] iCCardData) {
		ICCardData = iCCardData;
	}

	public StartPBOCResultOption getOption() {
		return option;
	}

	public void setOption(StartPBOCResultOption option) {
		this.option = option;
	}
}
