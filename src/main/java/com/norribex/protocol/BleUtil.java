/*
 * Formats bytes as uppercase hex, two digits per byte.
 */
package com.norribex.protocol;

public class BleUtil {

    /** 字节数组转十六进制字符串, 每个字节两位 */
    public static String dec_hex(byte[] bytes) {
        // A null array throws NullPointerException here.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
