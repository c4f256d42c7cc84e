package com.velvimex.cypcloudcheck.checks.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most two decimal places and turns a leading "." into "0.", e.g. for
 * the mileage in 10,000 km.
 */
public class DigitTextWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText editText;

    public DigitTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Only the first dot is considered.
        int dot = text.indexOf('.');
        if (dot == 0) {
            // Writing back fires this watcher again; the second pass finds nothing to change.
            s.insert(0, "0");
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > DECIMAL_DIGITS) {
            // For example, "12.345" has its dot at index 2; deleting from index 5 leaves "12.34".
            s.delete(dot + DECIMAL_DIGITS + 1, text.length());
            // The cut can leave the cursor past the text, so it is moved to the end.
            editText.setSelection(s.length());
        }
    }
}
