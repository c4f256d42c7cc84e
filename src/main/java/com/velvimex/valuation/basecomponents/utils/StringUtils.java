/*
 * Null-safe string helpers and a TextWatcher that regroups an EditText's text into blocks of four
 * characters separated by spaces as the user types.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * null 转为 ""
     */
    public static String turnStringToSpace(String str) {
        return str == null ? "" : str;
    }

    /**
     * 去掉所有空格, 如 "6222 0200 1234" -> "622202001234"
     */
    public static String getRightNumber(String str) {
        if (str == null) {
            return "";
        }
        // Only plain spaces are removed; tabs and other whitespace stay.
        return str.replace(" ", "");
    }

    /**
     * 输入时每四位数字后加一个空格, 如 "6222 0200 1234 5"
     */
    public static void inputFourDigitsAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Existing spaces are stripped first, so the grouping is rebuilt from scratch on
                // each change; any non-space character is grouped, not only digits.
                String digits = getRightNumber(s.toString());
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before positions 4, 8, 12 and so on, so 9 characters give "1234
                    // 5678 9".
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                String text = formatted.toString();
                // Rewrites only when the text differs, which also ends the cycle once the
                // formatted text is in place.
                if (!text.equals(s.toString())) {
                    // The watcher is removed while setText runs so that its own change does not
                    // call afterTextChanged again.
                    editText.removeTextChangedListener(this);
                    editText.setText(text);
                    // The cursor moves to the end after reformatting, even if the edit was made in
                    // the middle.
                    editText.setSelection(text.length());
                    editText.addTextChangedListener(this);
                }
            }
        });
    }
}
