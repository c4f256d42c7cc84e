/*
 * Plain holder for one stored reading, filled through its setters. Its fields start as 0 or null
 * until they are set.
 */
package com.norribex.protocol;

/** 存储数据: 序号, 类型(FE/NFE) 和测量值 */
public class LoggerData {

    private int num;
    private String type;
    private String value;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
