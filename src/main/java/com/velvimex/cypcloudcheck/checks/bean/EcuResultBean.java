package com.velvimex.cypcloudcheck.checks.bean;

/**
 * ECU check result; data is the address of the result page. Code "1" means success.
 */
public class EcuResultBean {

    /**
     * "1".equals(code) also copes with a null code.
     */
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
