/*
 * Outcome of continuing the transaction after cardholder verification: the card's decision plus
 * the online DOL bytes, both null until set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 持卡人验证后继续交易的结果
 */
public class MPosEMVContinueTradeResult {
	public enum EMVContinueTradeOption {
		APPROVE, // 脱机批准
		DENIAL, // 脱机拒绝
		IC_FALL_BACK, // 降级
		ONLINE_REQUEST // 请求联机
	}

	private EMVContinueTradeOption option;
	private byte[] dol;

	public EMVContinueTradeOption getOption() {
		return option;
	}

	public void setOption(EMVContinueTradeOption option) {
		this.option = option;
	}

	/**
	 * 首字节为状态, 其后为ONLINE_DOL各标签的TLV数据
	 */
	public byte[] getDol() {
		return dol;
	}

	public void setDol(byte[] dol) {
		this.dol = dol;
	}
}
