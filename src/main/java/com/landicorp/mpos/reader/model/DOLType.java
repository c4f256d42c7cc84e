package com.landicorp.mpos.reader.model;

/**
 * 数据对象列表: 联机请求时取的标签, 交易完成时取的标签
 */
public enum DOLType {
	/**
	 * ONLINE_DOL data comes from continue trade, and RESPONSE_DOL data comes from complete.
	 */
	ONLINE_DOL, RESPONSE_DOL
}
