/*
 * A single key and value text pair with no logic; both fields stay null until set, and the car
 * detail adapters show them side by side.
 */
package com.velvimex.valuation.garage.bean;

/**
 * 一条键值信息（成交、车况、报告异常项）
 */
public class CarItemBean {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
