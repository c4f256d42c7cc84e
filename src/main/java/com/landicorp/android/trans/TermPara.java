/*
 * Holds the terminal's parameters and converts them to and from a TLV byte form keyed by two-digit
 * tags "01" to "13". Booleans are stored as one byte with '0' for true. Tag "13" holds the
 * firstRun marker text, and isFirstRunFlag is derived from it on reading. On reading, a missing
 * tag gives an empty string or false, not the field's initial value.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.UpayTLVPacker;

public class TermPara {
    public boolean isFirstRunFlag = true;// 是否需要做初始化 01
    private String firstRun = "";//非首次运行时为 "nofirstRun"，否则为空
    private boolean hasLoginFlag = false;// 是否签到 01
    public boolean needParaDownFlag = true;// 是否需要参数下载 01
    public boolean needPubKeyDownFlag = true;// 是否需要公钥下载 01
    public String terminalNo = "01047330";// 08
    public String TPDU = "6000000000";// 10
    public String head = "000000000000";// 12
    public String traceNo = "000001";// 06
    public String batchNo = "000001";// 06
    public String merchantNO = "104110154114660";// 15
    public String merchantName = "12345678";// 8
    private String lastLoginDate = "00000000";
    public boolean mKeyHasLoad = false;// 01


    /**
     * Logged in only when the flag is set and the first eight characters of the current date-time
     * match those of the last login, i.e. the same day by that prefix. The && means lastLoginDate
     * is only cut to eight characters when the flag is true, so the empty date left by clearLogin
     * is never cut.
     */
    public boolean hasLogin() {
        return hasLoginFlag && BaseTranApi.curDateTime.substring(0, 8).equalsIgnoreCase(lastLoginDate.substring(0, 8));
    }

    public void setLogin() {
        hasLoginFlag = true;
        // Stores the whole current date-time; hasLogin compares only its first eight characters.
        lastLoginDate = BaseTranApi.curDateTime;
    }

    public void clearLogin() {
        hasLoginFlag = false;
        lastLoginDate = "";
    }

    /**
     * Changes the passed object's firstRun to match isFirstRunFlag before packing, so the text
     * stored under tag "13" always follows the flag.
     */
    public static byte[] toByte(TermPara ih) {
        if (ih == null)
            return null;
        UpayTLVPacker packer = new UpayTLVPacker();
        if(!ih.isFirstRunFlag){
            ih.firstRun = "nofirstRun";
        }else{
            ih.firstRun = "";
        }
        packer.append("01", boolToByte(ih.hasLoginFlag));
        packer.append("02", boolToByte(ih.needParaDownFlag));
        packer.append("03", boolToByte(ih.needPubKeyDownFlag));
        packer.append("04", ih.terminalNo.getBytes());
        packer.append("05", ih.TPDU.getBytes());
        packer.append("06", ih.head.getBytes());
        packer.append("07", ih.traceNo.getBytes());
        packer.append("08", ih.batchNo.getBytes());
        packer.append("09", ih.merchantNO.getBytes());
        packer.append("10", ih.merchantName.getBytes());
        packer.append("11", ih.lastLoginDate.getBytes());
        packer.append("12", boolToByte(ih.mKeyHasLoad));
        packer.append("13", ih.firstRun.getBytes());
        return packer.getBytes();
    }

    /**
     * Null input is treated as empty data. In that case every boolean comes back false, every
     * string is empty, and isFirstRunFlag is true because firstRun is not the marker.
     */
    public static TermPara fromByte(final byte[] _b) {
        byte[] b = _b;
        if (b == null) {
            b = new byte[0];
        }
        UpayTLVPacker packer = new UpayTLVPacker();
        packer.append(b);
        TermPara ih = new TermPara();
        ih.hasLoginFlag = byteToBool(packer.take("01"));
        ih.needParaDownFlag = byteToBool(packer.take("02"));
        ih.needPubKeyDownFlag = byteToBool(packer.take("03"));
        ih.terminalNo = newString(packer.take("04"));
        ih.TPDU = newString(packer.take("05"));
        ih.head = newString(packer.take("06"));
        ih.traceNo = newString(packer.take("07"));
        ih.batchNo = newString(packer.take("08"));
        ih.merchantNO = newString(packer.take("09"));
        ih.merchantName = newString(packer.take("10"));
        ih.lastLoginDate = newString(packer.take("11"));
        ih.mKeyHasLoad = byteToBool(packer.take("12"));
        ih.firstRun = newString(packer.take("13"));
        // Case-insensitive match; anything other than the marker, including an empty or missing
        // tag "13", means first run.
        if(ih.firstRun.equalsIgnoreCase("nofirstRun")){
            ih.isFirstRunFlag = false;
        }else{
            ih.isFirstRunFlag = true;
        }
        return ih;
    }

    private static String newString(final byte[] b) {
        if (b == null) {
            return "";
        } else {
            // Decodes with the platform default charset, as getBytes does in toByte.
            return new String(b);
        }
    }

    // '0' 表示 true，'1' 表示 false
    private static byte[] boolToByte(boolean b) {
        if (b) {
            return new byte[]{'0'};
        } else {
            return new byte[]{'1'};
        }
    }

    /**
     * A missing tag gives null and an empty value gives no first byte; both exceptions are caught
     * and read as false.
     */
    private static boolean byteToBool(byte[] b) {
        try {
            if (b[0] == '0') {
                return true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }





}
