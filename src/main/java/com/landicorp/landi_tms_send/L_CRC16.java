/*
 * Computes a 16-bit CRC over a byte array one bit at a time, with no lookup table.
 */
package com.landicorp.landi_tms_send;

/**
 * 文件CRC16校验 (CRC-16/CCITT: 多项式0x1021, 初值0x0000, 高位在前)
 */
public class L_CRC16 {

	private static final int POLYNOMIAL = 0x1021;

	/**
	 * Example: {0x01} gives 0x1021; an empty array gives 0; results of 0x8000 and up come back
	 * negative after the cast to short.
	 */
	public short getCrc(byte[] data) {
		int crc = 0x0000;
		for (int i = 0; i < data.length; i++) {
			crc ^= (data[i] & 0xFF) << 8;
			for (int j = 0; j < 8; j++) {
				if ((crc & 0x8000) != 0) {
					crc = (crc << 1) ^ POLYNOMIAL;
				} else {
					crc <<= 1;
				}
			}
			crc &= 0xFFFF;
		}
		return (short) crc;
	}
}
