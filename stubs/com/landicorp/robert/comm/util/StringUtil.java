/* Stand-in for the Landi device layer's string helper (com.landicorp.robert, not served): the member the app calls. */
package com.landicorp.robert.comm.util;

public class StringUtil {
    /** True for null and for "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
