/*
 * Checks an 18-character ID number in three steps: the first 17 characters must be digits,
 * characters 7 to 14 must form a real date that is not in the future, and the last character must
 * equal the check code chosen by a weighted sum.
 */
package com.velvimex.valuation.basecomponents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验
 */
public class IdcardInfoExtrator {

    /**
     * 前 17 位的加权因子
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否是有效的 18 位身份证号: 17 位数字加校验码 (数字或 X), 出生日期有效, 校验码正确
     */
    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // Upper-casing lets a lowercase x in the last place match 'X'.
        String id = idcard.toUpperCase(Locale.US);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHT[i];
        }
        // substring(6, 14) takes the eight characters in yyyyMMdd form.
        if (!isValidBirthday(id.substring(6, 14))) {
            return false;
        }
        // The remainder picks the expected last character; for example, remainder 2 selects
        // CHECK_CODE[2], which is 'X'.
        return CHECK_CODE[sum % 11] == id.charAt(17);
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a month or day out of range instead of rolling it over into
        // the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            // A birthday later than now fails.
            return !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
