/*
 * Carries the outcome of handing the host's online reply back to the card, plus the IC card data
 * to send upstream.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * 联机二次处理的结果: 批准/拒绝/卡片处理失败, 以及上送用的IC卡数据
 */
public class OnlineDataProcessResult {
	public enum OnlineDataProcessOption {
		APPROVE, DENIAL, IC_TRADE_FAILED
	}

	private OnlineDataProcessOption onlineDataProcessOption;
	/**
	 * Kept by reference as passed, with no copy made on set or get.
	 */
	private byte[] ICCardData;

	public OnlineDataProcessOption getOnlineDataProcessOption() {
		return onlineDataProcessOption;
	}

	public void setOnlineDataProcessOption(OnlineDataProcessOption onlineDataProcessOption) {
		this.onlineDataProcessOption = onlineDataProcessOption;
	}

	public byte[] getICCardData() {
		return ICCardData;
	}

	public void setICCardData(byte[] iCCardData) {
		ICCardData = iCCardData;
	}
}
