package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One sign channel shown in the buy/sale way grid.
 */
public class SignChannelBean {

    /**
     * This is null when never set, and it is the only member.
     */
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
