package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * Answer to a report dispute; code "1" means success, message is shown to the user.
 */
public class DisguseResponse {

    /**
     * Both fields are strings, so code is compared with "1", not the number 1.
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
