/*
 * Gives a frame the logger-end mode when bytes 0–6, read from its hex text, sum to the 16-bit
 * value in bytes 7–8 and that sum is non-zero; otherwise its mode is left as it was.
 */
package com.norribex.protocol;

public class ICTTLogEndObj extends BaseIcttDataObj {

    public ICTTLogEndObj(byte[] readbuf) {
        if (readbuf != null && readbuf.length > 0) {

            String hex_str = BleUtil.dec_hex(readbuf);

            if (bytesBoolean(hex_str)) {
                setDataObjMode(DataObjMode.ICTTDataLoggerEndObjMode);
            }
        }
    }

    /**
     * Fewer than 18 hex digits fail at once; anything past digit 17 is ignored.
     */
    public Boolean bytesBoolean(String hex16_String) {
        Boolean bool = false;
        if (hex16_String == null || hex16_String.length() < 18) {
            return bool;
        }
        int sum_temp = 0;
        int temp = 0;
        for (int i = 0; i < 16; ) {
            if (i == 14) {
                temp = Integer.parseInt(hex16_String.substring(i, i + 4), 16);
                i += 4;
            } else {
                temp = Integer.parseInt(hex16_String.substring(i, i + 2), 16);
                sum_temp += temp;
                i += 2;
            }
        }

        if (temp == sum_temp && sum_temp != 0) {
            bool = true;
        }
        return bool;
    }

}
