/*
 * Plain holder for one code and name pair; Gson fills these fields by their exact names when
 * SignModel parses a reply.
 */
package com.velvimex.valuation.mycyp.models.bean;

/**
 * 地区或车辆停放点：编码和名称
 */
public class CarLocationBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
