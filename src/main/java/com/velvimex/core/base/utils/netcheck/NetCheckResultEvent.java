/*
 * Carries one result string from the network checks to the activity.
 */
package com.velvimex.core.base.utils.netcheck;

public class NetCheckResultEvent {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
