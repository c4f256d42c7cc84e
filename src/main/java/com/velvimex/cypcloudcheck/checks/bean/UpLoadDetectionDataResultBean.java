/*
 * Holds only the status code and message of the upload reply, with no data part.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Answer to an inspection data upload.
 */
public class UpLoadDetectionDataResultBean {

    /**
     * A String, so it is tested with equals; null when absent.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
