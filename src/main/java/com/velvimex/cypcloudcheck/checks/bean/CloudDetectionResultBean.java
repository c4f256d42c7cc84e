package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Result of saving inspection data; data is the text (for example the report code) the server
 * gives back.
 */
public class CloudDetectionResultBean {

    /**
     * A String, so compare it with equals; == tests object identity, not the text.
     */
    private String code;
    private String message;
    /**
     * Stays null unless set.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
