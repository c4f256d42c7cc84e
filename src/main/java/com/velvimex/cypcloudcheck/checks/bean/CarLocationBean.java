package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One province, city, county or point: its name and code.
 */
public class CarLocationBean {

    private String name;
    /**
     * The same class serves every level, so nothing in it tells a province from a city or a point.
     */
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
