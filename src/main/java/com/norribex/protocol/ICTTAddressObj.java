/*
 * Decodes an address frame: the bytes become hex text and a checksum over the first seven bytes is
 * checked. Only a passing frame is marked as an address object and given its address. An empty or
 * failing frame leaves all three strings null.
 */
package com.norribex.protocol;

/** 地址数据对象 */
public class ICTTAddressObj extends BaseIcttDataObj {


    private String addStr;

    private String high;

    private String low;

    public ICTTAddressObj(byte[] readbuf) {

        if (readbuf != null && readbuf.length > 0) {
            String hex_str = BleUtil.dec_hex(readbuf);

            if (bytesBoolean(hex_str)) {
                setDataObjMode(DataObjMode.ICTTAddressObjMode);
                // Hex digits 4–11 are bytes 2–5, split into two four-digit halves: "12AB34CD"
                // gives high "12AB" and low "34CD".
                addStr = hex_str.substring(4, 12);
                high = hex_str.substring(4, 8);
                low = hex_str.substring(8, 12);
            }

        }
    }

    public String getAddStr() {
        return addStr;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    /**
     * Sums bytes 0–6 and compares the sum with the 16-bit value in bytes 7–8, so bytes 01 to 07,
     * which sum to 28, need 00 1C there; a zero sum fails.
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
