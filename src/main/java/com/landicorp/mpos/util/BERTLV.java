/*
 * Holds one tag and value and encodes them as BER-TLV bytes; a null value becomes an empty array,
 * encoded with length byte 00.
 */
package com.landicorp.mpos.util;

import java.io.ByteArrayOutputStream;

/**
 * 一个BER-TLV数据元: 标签(十六进制字符串)与值
 */
public class BERTLV {

	private final String tag;
	private final byte[] value;

	public BERTLV(String tag, byte[] value) {
		// Uppercased so "9f06" and "9F06" name the same tag; a null tag throws
		// NullPointerException here.
		this.tag = tag.toUpperCase();
		this.value = value == null ? new byte[0] : value;
	}

	public String getTag() {
		return tag;
	}

	public byte[] getValueBytes() {
		return value;
	}

	/**
	 * 编码: 标签、长度(大于127时用81/82长格式)、值
	 */
	public byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] t = StringUtil.hexStringToBytes(tag);
		out.write(t, 0, t.length);
		int len = value.length;
		// Example: a 5-byte value encodes its length as 05, 200 bytes as 81 C8, and 300 bytes as
		// 82 01 2C.
		if (len > 0xFF) {
			out.write(0x82);
			out.write(len >> 8);
			out.write(len);
		} else if (len > 0x7F) {
			out.write(0x81);
			out.write(len);
		} else {
			out.write(len);
		}
		out.write(value, 0, len);
		return out.toByteArray();
	}
}
