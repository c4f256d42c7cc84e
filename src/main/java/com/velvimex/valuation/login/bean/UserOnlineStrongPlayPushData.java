/*
 * Holds the message text of one push notification as a plain bean with a single field.
 */
package com.velvimex.valuation.login.bean;

/**
 * 强闯车推送数据
 */
public class UserOnlineStrongPlayPushData {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
