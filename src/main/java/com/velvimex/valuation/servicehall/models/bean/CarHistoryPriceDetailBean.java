/*
 * Details of one historical deal: car name, registration and factory dates, purpose, mileage,
 * registration area, emission standard and deal price. Every field is a string with a plain getter
 * and setter.
 */
package com.velvimex.valuation.servicehall.models.bean;

/**
 * 历史成交价详情
 */
public class CarHistoryPriceDetailBean {
    /**
     * All fields are strings and stay null until set, so callers must handle missing values
     * themselves.
     */
    private String carName;
    private String regDate;
    private String purpose;
    private String mileage;
    private String factoryDate;
    private String regArea;
    private String emissionStandard;
    /**
     * Held as text like the rest, so no number parsing happens here. The spelling acount is the
     * same in its getter, its setter and HistoryPriceListBean.DataBean.
     */
    private String acount;//成交价

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public String getRegArea() {
        return regArea;
    }

    public void setRegArea(String regArea) {
        this.regArea = regArea;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }
}
