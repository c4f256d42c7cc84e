/*
 * Encrypts and decrypts whole 8-byte blocks with two-key Triple DES in ECB mode, and both
 * directions share one cipher helper.
 */
package com.landicorp.mpos.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(ECB, 不填充)加解密; 16字节密钥按 K1K2K1 使用, 数据长度须为8的倍数
 */
public class DESedeUtil {

	public static byte[] des3(byte[] key, byte[] data) {
		return cipher(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] undes3(byte[] key, byte[] data) {
		return cipher(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] cipher(int mode, byte[] key, byte[] data) {
		try {
			// The 24-byte key is the first 16 key bytes followed again by the first 8. A key under
			// 16 bytes, or data that is not a multiple of 8, fails and is rethrown as
			// IllegalArgumentException.
			byte[] k = new byte[24];
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(k, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("3DES: " + e.getMessage(), e);
		}
	}
}
