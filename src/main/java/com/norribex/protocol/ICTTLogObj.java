/*
 * Decodes a logger frame holding a run of stored temperature readings. Byte 1 gives the frame
 * length, byte 6 the group, and bytes 7 up to length-3 the readings, two bytes each. The last two
 * bytes are a checksum over all earlier bytes. Each reading becomes a LoggerData with a 1-based
 * number, a sign type and a value in tenths.
 */
package com.norribex.protocol;

import java.math.BigInteger;
import java.util.ArrayList;

public class ICTTLogObj extends BaseIcttDataObj {

    /**
     * Count of two-byte readings; stays -1 if the frame fails the length check.
     */
    private int dataSize = -1;// 数据个数
    private ArrayList<LoggerData> datatempBeans = new ArrayList<LoggerData>();// 温度状态实例
    // 数据长度
    private int dataByteSize = -1;
    // 组号
    private int groupNum;

    public ICTTLogObj(byte[] buf) {

        // buf[1] is the declared length as a signed byte, so it must be 9 to 127 and fit in buf; 9
        // covers seven header bytes and two checksum bytes, leaving no readings.
        if (buf != null && buf.length > 1 && buf[1] >= 9 && buf[1] <= buf.length) {
            setDataObjMode(DataObjMode.ICTTDataLoggerObjMode);
            dataByteSize = buf[1] - 9;
            groupNum = buf[6];
            byte[] databytes = new byte[dataByteSize];

            int j = 0;
            // Copies indexes 7 to buf[1]-3: a length of 13 copies bytes 7–10, which is two
            // readings.
            for (int i = 7; i < buf[1] - 2; i++) {
                databytes[j] = buf[i];
                j++;
            }

            if (databytes.length > 0) {
                // An odd data byte count drops its last byte, so 5 bytes give 2 readings.
                dataSize = databytes.length / 2;
            } else {
                dataSize = 0;
            }

            if (dataSize > 0) {
                String dataTempStr = BleUtil.dec_hex(databytes);

                // dataSize is already set from the length byte, so a frame failing this check
                // keeps a positive dataSize but adds no readings.
                if (bytesBoolean(buf)) {

                    for (int i = 0; i < dataSize * 4; i += 4) {

                        LoggerData loggerData = new LoggerData();

                        loggerData.setNum((i + 4) / 4);

                        String temp_str = dataTempStr.substring(i, i + 4);

                        int temp_int = Integer.parseInt(temp_str, 16);

                        String binarystr = Integer.toBinaryString(temp_int);

                        // Readings are sign-magnitude tenths. Sixteen binary digits means the top
                        // bit is set, and the lower 15 bits are the magnitude: 0x80FA gives "25.0"
                        // with NFE, and 0x00FA gives "25.0" with FE.
                        if (binarystr.length() > 15) {
                            // 负温度
                            String sg = binarystr.substring(1, 16);
                            BigInteger bi = new BigInteger(sg, 2);
                            String num = bi.toString();
                            try {
                                loggerData.setType("NFE");
                                loggerData.setValue((Float.parseFloat(num) / 10) + "");
                            } catch (Exception e) {
                            }
                        } else {
                            // 正温度
                            BigInteger bi = new BigInteger(binarystr, 2);
                            String num = bi.toString();
                            try {
                                loggerData.setType("FE");
                                loggerData.setValue((Float.parseFloat(num) / 10) + "");
                            } catch (Exception e) {
                            }
                        }

                        datatempBeans.add(loggerData);

                    }
                }
            }

        }
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int data_size) {
        this.dataSize = data_size;
    }

    public ArrayList<LoggerData> getDataBeans() {
        return datatempBeans;
    }

    public void setDatatempBeans(ArrayList<LoggerData> data_temp_beans) {
        this.datatempBeans = data_temp_beans;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int group_num) {
        this.groupNum = group_num;
    }

    public int getDataByteSize() {
        return dataByteSize;
    }

    public void setDataByteSize(int data_bytes_size) {
        this.dataByteSize = data_bytes_size;
    }

    /**
     * Reads buf[1] bytes, sums all but the last two, and compares the sum with the 16-bit value in
     * those two; length 10 sums bytes 0–7 against bytes 8–9, and a zero sum fails.
     */
    public Boolean bytesBoolean(byte[] buf) {
        Boolean bool = false;
        if (buf == null || buf.length < 2 || buf[1] > buf.length) {
            return bool;
        }
        String hex16_String = BleUtil.dec_hex(buf);
        int boot_num = 2 * buf[1];
        int temp = 0;
        int sum_temp = 0;

        for (int i = 0; i < boot_num; ) {
            if (i == boot_num - 4) {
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
