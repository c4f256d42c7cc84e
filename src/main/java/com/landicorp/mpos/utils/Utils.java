/*
 * Static helpers for a payment transaction flow. They convert hex and BCD by treating BCD digits
 * as hex nibbles, build fixed-width amount and trace-number strings, join byte arrays, and check
 * the network through the shared context field.
 */
package com.landicorp.mpos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 交易用的转换工具: 十六进制/BCD、金额格式、流水号
 */
public class Utils {

	/**
	 * 应用上下文, LandiAPI.init 时设置, 网络检查用
	 */
	public static Context context;

	/** 金额上限: 12位数字的分 */
	private static final BigDecimal MAX_AMOUNT = new BigDecimal("9999999999.99");

	/**
	 * 字节转十六进制字符串(大写), 如 {0x12, 0xAB} 得 "12AB"
	 */
	public static String bytes2HexString(byte[] b) {
		if (b == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转字节, 奇数长度时末尾补0, 如 "12A" 得 {0x12, 0xA0}
	 */
	public static byte[] hexString2Bytes(String hex) {
		// Null gives an empty array, and so does the empty string because its length is 0. Any
		// non-hex pair throws NumberFormatException.
		if (hex == null) {
			return new byte[0];
		}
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
	 * BCD码转字符串, 每字节两位, 如 {0x60, 0x00, 0x37} 得 "600037"
	 */
	public static String bcd2Ascii(byte[] bcd) {
		// A nibble above 9 comes out as A-F rather than being rejected.
		return bytes2HexString(bcd);
	}

	/**
	 * 数字字符串压缩为BCD码, 奇数长度时末尾补0
	 */
	public static byte[] ascii2Bcd(String ascii) {
		return hexString2Bytes(ascii);
	}

	/**
	 * 两段字节拼接
	 */
	public static byte[] mergeByte(byte[] first, byte[] second) {
		// Neither argument may be null.
		byte[] merged = new byte[first.length + second.length];
		System.arraycopy(first, 0, merged, 0, first.length);
		System.arraycopy(second, 0, merged, first.length, second.length);
		return merged;
	}

	/**
	 * 右对齐: 左边用pad补足到length位, 超长时原样返回, 如 ("7", 4, '0') 得 "0007"
	 */
	public static String rightJustify(String value, int length, byte pad) {
		StringBuilder sb = new StringBuilder();
		// The pad byte is widened to a char, so only ASCII pads give the expected character.
		for (int i = value.length(); i < length; i++) {
			sb.append((char) pad);
		}
		return sb.append(value).toString();
	}

	/**
	 * 金额(元)转为12位的分, 如 12.5 得 "000000001250"
	 */
	public static String formatPrice(double amount) {
		// String.valueOf avoids the binary expansion of the double, so 0.1 scales to exactly 10
		// cents. Half-up rounding then turns 0.125 into 13 cents.
		long cents = new BigDecimal(String.valueOf(amount)).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
		return String.format(Locale.US, "%012d", cents);
	}

	/**
	 * 12位的分转为元, 如 "000000001250" 得 "12.50"
	 */
	public static String resolvePrice(String price) {
		if (price == null || price.trim().length() == 0) {
			return "";
		}
		// For digit strings, moving the point two places left leaves at most two decimals, so
		// setScale(2) only pads, as 1250 becomes 12.50. A non-numeric string throws
		// NumberFormatException.
		return new BigDecimal(price.trim()).movePointLeft(2).setScale(2).toPlainString();
	}

	/**
	 * 金额需大于0, 且不超过12位的分
	 */
	public static boolean isAmountValid(Double amount) {
		if (amount == null || amount.isNaN() || amount.isInfinite()) {
			return false;
		}
		// The double is compared through its decimal string, so 9999999999.99 itself is accepted,
		// while 0 and every negative value are rejected.
		BigDecimal value = new BigDecimal(String.valueOf(amount));
		return value.signum() > 0 && value.compareTo(MAX_AMOUNT) <= 0;
	}

	/**
	 * 流水号加1, 999999之后回到000001
	 */
	public static String addTraceNo(String traceNo) {
		int no;
		try {
			// A null or non-numeric trace number lands in the catch and restarts the sequence at
			// 000001. For example, 000123 gives 000124.
			no = Integer.parseInt(traceNo.trim());
		} catch (Exception e) {
			no = 0;
		}
		no = no >= 999999 ? 1 : no + 1;
		return String.format(Locale.US, "%06d", no);
	}

	/**
	 * 当前是否有可用网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean checkConnectState() {
		if (context == null) {
			return false;
		}
		// A missing system service and a missing or unconnected active network both count as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void sleep(long millis) {
		try {
			// An interruption ends the sleep early. The exception is only printed, so the caller
			// cannot tell a shortened sleep from a full one.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
