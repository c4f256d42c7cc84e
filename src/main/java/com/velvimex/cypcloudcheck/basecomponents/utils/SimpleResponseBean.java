package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * Answer that only carries a code; 0 means success.
 */
public class SimpleResponseBean {

    /**
     * An unset code stays 0, which means success.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
