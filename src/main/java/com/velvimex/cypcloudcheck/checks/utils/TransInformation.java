package com.velvimex.cypcloudcheck.checks.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters typed into VIN and plate fields in upper case; the text itself is unchanged.
 */
public class TransInformation extends ReplacementTransformationMethod {

    /**
     * Paired by index with UPPER, so both must keep the same length and order. Only a to z are
     * mapped.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
