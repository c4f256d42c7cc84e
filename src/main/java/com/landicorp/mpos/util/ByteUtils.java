package com.landicorp.mpos.util;

/**
 * APDU 指令与应答的十六进制转换
 */
public class ByteUtils {

	public static byte[] hex2byte(String hex) {
		// Spaces are stripped first, so "00 A4 04 00" parses the same as "00A40400".
		return StringUtil.hexStringToBytes(hex == null ? null : hex.replace(" ", ""));
	}

	public static String byteArray2HexString(byte[] b) {
		// null gives an empty string instead of an exception.
		return b == null ? "" : StringUtil.bytesToHexString(b, b.length);
	}
}
