/*
 * Splits a BER-TLV byte string into its top-level elements and encodes lists of them back into
 * bytes. parseTLVList walks the bytes once, reading tag, then length, then value, and copies each
 * value out. parseTLV indexes that list by hex tag, and toBytes joins the encoding of each element
 * in order.
 */
package com.landicorp.mpos.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * BER-TLV数据串的解析与组装(只取最外层数据元)
 */
public class TlvUtils {

	/**
	 * 解析为按标签索引的表, 同一标签出现多次时保留最后一个; 数据不完整时解析到出错处为止
	 */
	public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
		Hashtable<String, BERTLV> table = new Hashtable<String, BERTLV>();
		for (BERTLV tlv : parseTLVList(data)) {
			table.put(tlv.getTag(), tlv);
		}
		return table;
	}

	/**
	 * 按出现顺序解析; 标签首字节低5位全1时后续字节(最高位为1时继续)也属于标签
	 */
	public static List<BERTLV> parseTLVList(byte[] data) {
		List<BERTLV> list = new ArrayList<BERTLV>();
		if (data == null) {
			return list;
		}
		int off = 0;
		while (off < data.length) {
			// 数据元之间的 00 为填充
			if (data[off] == 0x00) {
				off++;
				continue;
			}
			int tagStart = off;
			// A first tag byte whose low five bits are all 1, such as 9F in 9F02, means more tag
			// bytes follow. The loop skips the bytes that have bit 8 set, and the final off++
			// takes in the last tag byte.
			if ((data[off++] & 0x1F) == 0x1F) {
				while (off < data.length && (data[off] & 0x80) != 0) {
					off++;
				}
				off++;
			}
			if (off >= data.length) {
				break;
			}
			String tag = StringUtil.bytesToHexString(copy(data, tagStart, off), off - tagStart);
			// A length byte of 0x80 or less is the length itself. Above 0x80, its low seven bits
			// count the big-endian length bytes that follow, so 81 A0 gives 160.
			int len = data[off++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				if (off + n > data.length) {
					break;
				}
				len = 0;
				for (int i = 0; i < n; i++) {
					len = (len << 8) | (data[off++] & 0xFF);
				}
			}
			// A value running past the end stops parsing; elements already read are kept and the
			// partial one is dropped.
			if (off + len > data.length) {
				break;
			}
			list.add(new BERTLV(tag, copy(data, off, off + len)));
			off += len;
		}
		return list;
	}

	/**
	 * 依次编码各数据元
	 */
	public static byte[] toBytes(List<BERTLV> tlvs) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (BERTLV tlv : tlvs) {
			byte[] b = tlv.toBytes();
			out.write(b, 0, b.length);
		}
		return out.toByteArray();
	}

	private static byte[] copy(byte[] data, int from, int to) {
		byte[] b = new byte[to - from];
		System.arraycopy(data, from, b, 0, b.length);
		return b;
	}
}
