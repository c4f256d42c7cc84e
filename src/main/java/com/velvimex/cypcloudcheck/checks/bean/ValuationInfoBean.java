package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Valuation information of a report. The caller reads code and hands data on; no caller reads
 * the members of data yet.
 */
public class ValuationInfoBean {

    /**
     * An int defaults to 0 when never set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This has no fields, so it carries no values. Add members here before reading anything from
     * data.
     */
    public static class DataBean {
    }
}
