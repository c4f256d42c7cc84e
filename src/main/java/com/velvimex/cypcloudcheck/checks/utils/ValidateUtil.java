package com.velvimex.cypcloudcheck.checks.utils;

import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

    /**
     * A plate: province character, issuing-office letter, then 5 letters or digits (the last may be
     * 挂, 学, 警, 港 or 澳), or 6 for a new-energy plate. Letters count in either case, since the
     * plate field shows them in upper case.
     */
    private static final Pattern PLATE_NUM = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "([A-Z0-9]{4}[A-Z0-9挂学警港澳]|[A-Z0-9]{6})$");

    /**
     * 车牌号是否合法
     */
    public static boolean isPlateNum(EditText editText) {
        // Locale.ROOT keeps the device locale from changing how letters are upper-cased. The
        // Chinese characters pass through unchanged.
        String plate = editText.getText().toString().trim().toUpperCase(Locale.ROOT);
        return PLATE_NUM.matcher(plate).matches();
    }
}
