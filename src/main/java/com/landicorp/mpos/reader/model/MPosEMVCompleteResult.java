/*
 * Result of the reader's second card pass after the online reply: the cryptogram type the card
 * produced and the response DOL bytes, both null until set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 联机后二次处理的结果: 卡片给出的应用密文类型, 以及应答数据对象列表
 */
public class MPosEMVCompleteResult {
	public enum AC {
		AC_APPROVE, // 批准(TC)
		AC_DENIAL, // 拒绝(AAC)
		IC_TRADE_FAILED // 卡片处理失败
	}

	private AC ac;
	private byte[] responDOL;

	public AC getAc() {
		return ac;
	}

	public void setAc(AC ac) {
		this.ac = ac;
	}

	/**
	 * 首字节为状态, 其后为RESPONSE_DOL各标签的TLV数据
	 */
	public byte[] getResponDOL() {
		return responDOL;
	}

	public void setResponDOL(byte[] responDOL) {
		this.responDOL = responDOL;
	}
}
