/* Stand-in for the Landi device layer's string helper (com.landicorp.robert, not served): the members the app and the card-reader library call. */
package com.landicorp.robert.comm.util;

import java.util.List;

public class StringUtil {
    /** True for null and for "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** "0A1B" gives {0x0A, 0x1B}. */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static byte[] ByteList2byteArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }
}
