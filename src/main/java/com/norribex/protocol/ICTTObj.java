/*
 * Decodes a live measurement frame. The bytes become hex text, and bytes 0–8 are checked against
 * the 16-bit value in bytes 9–10. Only a passing frame is marked as a real-time object and given
 * its temperature, its range from bytes 4–5, and its year and batch. A failing frame keeps zero
 * fields and a null type.
 */
package com.norribex.protocol;

import java.math.BigInteger;

public class ICTTObj extends BaseIcttDataObj {

    // 测量值
    private float result;
    // 测量单位
    private String type;
    // 测量器量程
    private int intNo;
    // 测量器出厂记录(年)
    private int year;
    // 测量器出厂记录(批次)
    private int batch;

    public ICTTObj(byte[] readbuf) {

        if (readbuf != null && readbuf.length > 0) {

            String hex_str = BleUtil.dec_hex(readbuf);

            if (bytesBoolean(hex_str)) {
                setDataObjMode(DataObjMode.ICTTObjMode);

                // 温度值
                int temp_int = Integer.parseInt(hex_str.substring(14, 18), 16);
                String binarystr = Integer.toBinaryString(temp_int);
                // Bytes 7–8 hold tenths in sign-magnitude: with the top bit set the lower 15 bits
                // are the magnitude and type is NFE, so 0x8064 gives 10.0 with NFE and 0x0064
                // gives 10.0 with FE.
                if (binarystr.length() > 15) {
                    // 负温度
                    String sg = binarystr.substring(1, 16);
                    BigInteger bi = new BigInteger(sg, 2);
                    String num = bi.toString();
                    try {
                        type = "NFE";
                        result = Float.parseFloat(num) / 10;
                    } catch (Exception e) {
                    }
                } else {
                    // 正温度
                    BigInteger bi = new BigInteger(binarystr, 2);
                    String num = bi.toString();
                    try {
                        result = Float.parseFloat(num) / 10;
                        type = "FE";
                    } catch (Exception e) {
                    }
                }

                // 量程
                intNo = Integer.parseInt(hex_str.substring(8, 12), 16);

                // 年
                int intyearAndBatch = Integer.parseInt(hex_str.substring(4, 8), 16);
                // Bytes 2–3 pack year and batch as decimal digits: 231 gives year 23 and batch 1.
                year = intyearAndBatch / 10;

                // 批次
                batch = intyearAndBatch % 10;

            }

        }
    }

    /**
     * Needs 22 hex digits and passes only when bytes 0–8 sum to the non-zero 16-bit value in bytes
     * 9–10; nine bytes of 0x10 sum to 144, so bytes 9–10 must be 00 90.
     */
    public Boolean bytesBoolean(String hex16_String) {
        Boolean bool = false;
        if (hex16_String == null || hex16_String.length() < 22) {
            return bool;
        }
        int sum_temp = 0;
        int temp = 0;
        for (int i = 0; i < 20; ) {
            if (i == 18) {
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

    public float getResult() {
        return result;
    }

    public void setResult(float v) {
        this.result = v;
    }

    public int getIntNo() {
        return intNo;
    }

    public void setIntNo(int int_no) {
        this.intNo = int_no;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
