package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Answer to saving a valuation. Code 0 means success; no caller reads the members of data yet.
 */
public class ValuationResultBean {

    /**
     * An int defaults to 0, and 0 is success, so an unset code also reads as success.
     */
    private int code;
    /**
     * This is named msg, not message as in the String-coded beans.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This has no fields, so it carries no values.
     */
    public static class DataBean {
    }
}
