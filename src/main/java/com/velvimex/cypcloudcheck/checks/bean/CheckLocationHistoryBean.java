package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;

/**
 * One chosen location (province and city) kept in the location history; Serializable, as the
 * history list is stored as an object.
 */
public class CheckLocationHistoryBean implements Serializable {

    /**
     * No serialVersionUID is declared, so one is derived from the class shape. Adding, removing or
     * retyping a field makes history stored earlier fail to read back.
     */
    private String provinName;
    private String provinceCode;
    private String cityName;
    private String cityCode;

    public String getProvinName() {
        return provinName;
    }

    public void setProvinName(String provinName) {
        this.provinName = provinName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
