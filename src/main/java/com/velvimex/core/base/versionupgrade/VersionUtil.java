/*
 * Produces a random request identifier and the lowercase hexadecimal MD5 of a string.
 */
package com.velvimex.core.base.versionupgrade;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 版本检测请求用到的工具
 */
public class VersionUtil {

    /**
     * Maps a 4-bit value from 0 to 15 to its lowercase hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 本次请求的标识: 去掉横线的随机 UUID
     */
    public static String getSidFlag() {
        // A 36-character UUID loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 字符串 (UTF-8) 的 MD5, 32 位小写十六进制
     */
    public static String GetMD5Code(String strObj) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 gives the same digest whatever the device's default charset is.
            byte[] digest = md.digest(strObj.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0x0f undoes sign extension of the byte: 0xA5 (-91) >> 4 is -6 (0xFA), and
                // masking leaves 0xA, which gives 'a'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these exceptions are rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
