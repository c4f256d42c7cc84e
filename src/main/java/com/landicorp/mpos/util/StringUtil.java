/*
 * Converts between hex strings and byte arrays, using two hex digits per byte.
 */
package com.landicorp.mpos.util;

/**
 * 十六进制字符串与字节的转换
 */
public class StringUtil {

	/**
	 * "9F02" 得 {0x9F, 0x02}; null 或空串得空数组, 奇数长度时末尾补0
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.length() == 0) {
			return new byte[0];
		}
		// An odd-length string such as "ABC" becomes "ABC0" and yields {0xAB, 0xC0}. Any non-hex
		// pair makes Integer.parseInt throw NumberFormatException.
		if (hex.length() % 2 == 1) {
			hex = hex + "0";
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	/**
	 * 前length个字节的十六进制(大写)
	 */
	public static String bytesToHexString(byte[] b, int length) {
		StringBuilder sb = new StringBuilder();
		// Stops at whichever is shorter, length or the array. A length past the end gives the
		// whole array; a zero or negative length gives an empty string.
		for (int i = 0; i < length && i < b.length; i++) {
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}
}
