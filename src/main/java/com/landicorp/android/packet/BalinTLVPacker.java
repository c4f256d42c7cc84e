/*
 * Builds and parses tag-length-value data in a single byte buffer. append writes the tag, a
 * one-to-three byte length and the value at tlvOffset. take scans from a given offset for the
 * first element with a matching tag. tagMap assigns each tag a value type: digit (CN) and binary
 * (B) values are packed from ASCII to BCD on append and unpacked again on take, and their length
 * field holds the digit count, not the byte count. fromBytes loads received data for take,
 * getBytes returns what has been written, and clear resets the buffer for reuse.
 */
package com.landicorp.android.packet;

import android.util.Log;

import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

public class BalinTLVPacker implements TLVPacker {
	private final static String TAG = "--->BalinTLVPacker<---";
	private final static int BUFF_SIZE = 1024;

	private final static int VALUE_CN = 0; // 标签值类型 压缩数字
	private final static int VALUE_AN = 1; // 标签值类型 字符
	private final static int VALUE_B = 2; // 标签值类型 二进制
	private final static int VALUE_UNKNOWN = -1; // 未知标签值类型
	private final static String TAG_CHARSET = "ISO-8859-1";

	/**
	 * Keys are the hex form of the raw tag bytes. For example, a tag made of chars 0x2F,0x10 gives
	 * "2F10", which is binary. A tag not in the map is VALUE_UNKNOWN and its value is copied as
	 * raw bytes in both directions.
	 */
	private final static HashMap<String, Integer> tagMap = new HashMap<String, Integer>();

	static {
		tagMap.put("1F21", new Integer(VALUE_CN));
		tagMap.put("2F01", new Integer(VALUE_AN));
		tagMap.put("2F02", new Integer(VALUE_AN));
		tagMap.put("2F03", new Integer(VALUE_AN));
		tagMap.put("2F04", new Integer(VALUE_AN));
		tagMap.put("2F05", new Integer(VALUE_AN));
		tagMap.put("2F06", new Integer(VALUE_AN));
		tagMap.put("2F07", new Integer(VALUE_AN));
		tagMap.put("28", new Integer(VALUE_AN));
		tagMap.put("29", new Integer(VALUE_CN));
		tagMap.put("2F10", new Integer(VALUE_B));
		tagMap.put("2F11", new Integer(VALUE_CN));
		tagMap.put("2F12", new Integer(VALUE_AN));
		tagMap.put("2F13", new Integer(VALUE_CN));
		tagMap.put("2F14", new Integer(VALUE_AN));
		tagMap.put("2F21", new Integer(VALUE_CN));
		tagMap.put("2F22", new Integer(VALUE_AN));
		tagMap.put("2F23", new Integer(VALUE_AN));
		tagMap.put("2F24", new Integer(VALUE_CN));
		tagMap.put("2F33", new Integer(VALUE_AN));
		tagMap.put("2F51", new Integer(VALUE_AN));
		tagMap.put("2F52", new Integer(VALUE_AN));
		tagMap.put("2F53", new Integer(VALUE_CN));
		tagMap.put("2F54", new Integer(VALUE_AN));
		tagMap.put("2F55", new Integer(VALUE_AN));
		tagMap.put("2F91", new Integer(VALUE_AN));
	}

	/**
	 * tlvSize is the limit that take scans up to. It is the buffer capacity after construction and
	 * the data length after fromBytes. tlvOffset is the write position and also the end of what
	 * getBytes returns.
	 */
	private byte[] tlvBytes = null; // TLV数组缓冲区
	private int tlvOffset = 0; // TLV当前域偏移地址
	private int tlvSize = 0; // TLV数据总数

	/**
	 *构函数
	 *参数size是TLV最大缓存区大小，默认1K缓冲区
	 */
	public BalinTLVPacker(int size) {
		// A zero or negative size falls back to 1024 bytes.
		tlvSize = size <= 0 ? BUFF_SIZE : size;
		tlvBytes = new byte[tlvSize];
	}

	/**
	 * 构造函数，默认1K缓冲区
	 */
	public BalinTLVPacker() {
		this(BUFF_SIZE);
	}

	/**
	 * 查找标签数据类型
	 * @param tag 标签
	 * @return byte
	 * 数据类型:VALUE_CN(压缩数字)、VALUE_AN(ASCII字符)、VALUE_B(二进制数值)
	 */
	private int findTagDataType(String tag) {
		try {
			// ISO-8859-1 maps each char to exactly one byte, so this hex string matches the raw
			// tag bytes that the tagMap keys were written from.
			String tagName = Utils.bytes2HexString(tag.getBytes(TAG_CHARSET));
			Integer type = tagMap.get(tagName);
			if (type != null) {
				return type.intValue();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return VALUE_UNKNOWN;
	}

	/**
	 * 追加TLV数据
	 * @param tag 标签
	 * @param len 长度
	 * @param value 标签值
	 */
	private void append(byte[] tag, int len, byte[] value) {

		int tagLen = 0;
		// A first byte whose low nibble is 0xF starts a two-byte tag. For example, 0x1F21 uses two
		// bytes, while 0x28 and 0x29 are single-byte tags.
		if ((tag[0] & (byte) 0x0F) == 0x0F) {
			tagLen = 2;
		} else {
			tagLen = 1;
		}
		System.arraycopy(tag, 0, tlvBytes, tlvOffset, tagLen);
		tlvOffset += tagLen;

		// 小于127，用一个字节输出
		if (len <= 127) {
			tlvBytes[tlvOffset++] = (byte) len;
		}
		// 大于127，小于255，用2个字节输出
		else if (len <= 255) {
			// For example, a length of 200 is written as 0x81 0xC8.
			tlvBytes[tlvOffset++] = (byte) (0x80 | 0x01);
			tlvBytes[tlvOffset++] = (byte) len;
		}
		// 大于255，小于65535，用3个字节输出
		else {
			// For example, a length of 300 is written as 0x82 0x01 0x2C. Only the low 16 bits of
			// len are kept.
			tlvBytes[tlvOffset++] = (byte) (0x80 | 0x02);
			tlvBytes[tlvOffset++] = (byte) ((len >> 8) & 0xFF);
			tlvBytes[tlvOffset++] = (byte) (len & 0xFF);
		}
		// The length field comes from the caller's len, not from value.length. For CN and B values
		// these two differ.
		System.arraycopy(value, 0, tlvBytes, tlvOffset, value.length);
		tlvOffset += value.length;
	}

	@Override
	public void append(String tag, byte[] val) {
		int valType = findTagDataType(tag);
		byte[] value = val;

		switch (valType) {
		case VALUE_CN:
		case VALUE_B:
			// The stored length stays val.length, the ASCII digit count. For "12345" the length
			// byte is 5, and take reads back (5+1)>>1 = 3 bytes, so ascii2Bcd must produce that
			// many bytes.
			value = Utils.ascii2Bcd(new String(val));
			break;
		default:
			break;
		}
		try {
			append(tag.getBytes(TAG_CHARSET), val.length, value);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void append(byte[] value) {
		int valLen = value.length;
		// Raw bytes are added only if they fit within tlvSize. Otherwise nothing is written and no
		// error is reported.
		if ((tlvOffset + valLen) <= tlvSize) {
			System.arraycopy(value, 0, tlvBytes, tlvOffset, valLen);
			tlvOffset += valLen;
		}
	}

	@Override
	public byte[] take(String tag) {
		return take(tag, 0);
	}

	@Override
	public byte[] take(String tag, int offset) {
		try {
			return take(tag.getBytes(TAG_CHARSET), offset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取TLV数据
	 * 
	 * @param tag
	 *            标签
	 * @param offset
	 *            偏移地址
	 * @return byte[]
	 */
	public byte[] take(byte[] tag, int offset) {
		int i = offset;
		byte[] rsp = null;

		// Returns null for an offset outside 0..tlvSize-1. It also returns null when the scan
		// finds no matching tag.
		if (!((offset >= 0) && (offset < tlvSize))) {
			return null;
		}
		do {
			int tagLen = 0;
			if ((tlvBytes[i] & (byte) 0x0F) == 0x0F) {
				tagLen = 2;
			} else {
				tagLen = 1;
			}
			// Stops unless at least one byte follows the tag to hold the length.
			if (i + tagLen >= tlvSize) {
				break;
			}
			// 读取标签
			byte[] elmTag = Arrays.copyOfRange(tlvBytes, i, i + tagLen);
			// 调整位移
			i += tagLen;

			// 长度域所占字节数
			int elmLen = 0;
			// With the high bit set, the low 7 bits plus one give the size of the length field:
			// 0x81 gives 2 and 0x82 gives 3. Any larger count is read as the three-byte form.
			if ((tlvBytes[i] & 0x80) == 0x80) {
				elmLen = (tlvBytes[i] & 0x7F) + 1;
			} else {
				elmLen = 1;
			}

			// 获取valLen
			if (elmLen == 1) {
				elmLen = (tlvBytes[i] & 0x7F);
				i += 1;
			} else if (elmLen == 2) {
				if (i + 1 >= tlvSize) {
					break;
				}
				elmLen = (tlvBytes[i + 1] & 0xFF);
				i += 2;
			} else {
				if (i + 2 >= tlvSize) {
					break;
				}
				elmLen = ((tlvBytes[i + 1] & 0xFF) << 8) | (tlvBytes[i + 2] & 0xFF);
				i += 3;
			}

			int valType = findTagDataType(new String(elmTag));
			if (valType == VALUE_CN || valType == VALUE_B) {
				// The digit count is turned into a BCD byte count, rounding up. For example, 5
				// digits give 3 bytes.
				elmLen = (elmLen + 1) >> 1;
			}
			// A value that would run past tlvSize ends the scan, so a truncated element is never
			// returned.
			if (elmLen > tlvSize - i) {
				break;
			}

			// The first matching tag wins. To reach a later duplicate, call again with an offset
			// past the first one.
			if (Arrays.equals(tag, elmTag)) {
				switch (valType) {
				case VALUE_CN:
				case VALUE_B:
					byte[] bcd = Arrays.copyOfRange(tlvBytes, i, i + elmLen);
					rsp = Utils.bcd2Ascii(bcd).getBytes();
					break;
				case VALUE_AN:
				default:
					// 获取标签的值
					rsp = Arrays.copyOfRange(tlvBytes, i, i + elmLen);
					break;
				}
				break;
			} else {
				// Skips the value of a non-matching element and moves to the next tag.
				i += elmLen;
			}
		} while (i < tlvSize);
		return rsp;
	}

	@Override
	public byte[] getBytes() {
		// Returns a copy of only the written bytes, not the whole buffer.
		return Arrays.copyOfRange(tlvBytes, 0, tlvOffset);
	}

	@Override
	public void fromBytes(byte[] bytes) {
		// The buffer only ever grows here. Data shorter than the buffer reuses it, and its unused
		// tail keeps older bytes.
		if (bytes.length > tlvBytes.length) {
			tlvBytes = new byte[bytes.length];
		}
		System.arraycopy(bytes, 0, tlvBytes, 0, bytes.length);
		// Setting both values to the data length makes take stop at the end of the loaded data.
		// getBytes then returns exactly that data, and a later append writes after it.
		tlvOffset = tlvSize = bytes.length;
	}

	@Override
	public void clear() {
		// The offset is reset and the size returns to the whole buffer; a buffer enlarged by fromBytes keeps its larger size.
		tlvOffset = 0;
		tlvSize = tlvBytes.length;
		Arrays.fill(tlvBytes, (byte) 0x00);
	}

	@Override
	public void dump() {
		int index = 0;
		DebugHelper.dumpHex("TLV", Arrays.copyOfRange(tlvBytes, 0, tlvOffset));
		do {
			int tagLen = 0;
			if ((tlvBytes[index] & (byte) 0x0F) == 0x0F) {
				tagLen = 2;
			} else {
				tagLen = 1;
			}
			if (index + tagLen >= tlvOffset) {
				break;
			}
			// 读取标签
			byte[] elmTag = Arrays.copyOfRange(tlvBytes, index, index + tagLen);
			// 调整位移
			index += tagLen;

			// 长度域所占字节数
			int valLen = 0;
			if ((tlvBytes[index] & 0x80) == 0x80) {
				valLen = (tlvBytes[index] & 0x7F) + 1;
			} else {
				valLen = 1;
			}

			// 获取valLen
			if (valLen == 1) {
				valLen = (tlvBytes[index] & 0x7F);
				index += 1;
			} else if (valLen == 2) {
				if (index + 1 >= tlvOffset) {
					break;
				}
				valLen = (tlvBytes[index + 1] & 0xFF);
				index += 2;
			} else {
				if (index + 2 >= tlvOffset) {
					break;
				}
				valLen = ((tlvBytes[index + 1] & 0xFF) << 8) | (tlvBytes[index + 2] & 0xFF);
				index += 3;
			}

			int valType = findTagDataType(new String(elmTag));
			int elmLen;
			byte[] value;

			switch (valType) {
			case VALUE_CN:
			case VALUE_B:
				elmLen = (valLen + 1) >> 1;
				// Stops the whole dump when a value is truncated. It does not skip ahead.
				if (elmLen > tlvOffset - index) {
					return;
				}
				byte[] bcd = Arrays.copyOfRange(tlvBytes, index, index + elmLen);
				value = Utils.bcd2Ascii(bcd).getBytes();
				break;
			case VALUE_AN:
			default:
				elmLen = valLen;
				if (elmLen > tlvOffset - index) {
					return;
				}
				// 获取标签的值
				value = Arrays.copyOfRange(tlvBytes, index, index + elmLen);
				break;
			}
			try {
				Log.i(TAG, "[TAG] = " + Utils.bytes2HexString(elmTag) + ", [LEN] = "
						+ Integer.toString(valLen) + ", [VAL] = "
						+ new String(value, "GB2312"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			index += elmLen;
		} while (index < tlvOffset);
	}

}
