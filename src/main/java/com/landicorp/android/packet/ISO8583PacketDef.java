/*
 * Contract for building and parsing an ISO 8583 message. A sender sets TPDU, header, message type
 * and fields (or calls makeCommonField for the usual set), then getBytes serializes the packet; a
 * receiver calls fromBytes, then reads back with getField, getResponseCode and get39Message. copy
 * returns another ISO8583PacketDef.
 */
package com.landicorp.android.packet;

/**
 * ISO8583报文: 设置/读取各域, 打包为TPDU+报文头+报文数据, 从收到的数据解包
 */
public interface ISO8583PacketDef {

	/**
	 * 是否计算/校验MAC(64域或128域)
	 */
	void setCheckMac(boolean bCheck);

	/**
	 * 是否对报文数据加密/解密
	 */
	void setEncrypt(boolean isEncrypt);

	/**
	 * 设置TPDU、报文头、消息类型, 以及3、11、41、42域
	 */
	void makeCommonField(String msgId, String procCode);

	void setTPDU(String tpdu);

	String getTPDU();

	void setHeader(String header);

	String getHeader();

	void setMsgId(String msgid);

	String msgId();

	boolean setField(int fieldId, byte[] value);

	boolean setField(int fieldId, String value);

	byte[] getField(int fieldId);

	boolean deleteField(int fieldId);

	void clearField();

	byte[] getBytes() throws PacketException;

	void fromBytes(byte[] data) throws PacketException;

	/**
	 * 39域应答码, 没有时为空串
	 */
	String getResponseCode();

	/**
	 * 应答码对应的提示
	 */
	String get39Message();

	ISO8583PacketDef copy();
}
