/*
 * Plain bean for the common API response: getters and setters over code, msg and an untyped data
 * payload that callers cast to whatever the endpoint returns.
 */
package com.velvimex.valuation.common.bean;

/**
 * 通用接口返回：code 为 0 时成功，data 内容由接口决定
 */
public class ApiBean {
    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
