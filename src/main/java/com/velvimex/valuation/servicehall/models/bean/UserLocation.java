/*
 * Holds a user's location (city, market place, market tag and province name) together with a
 * status and a message string, each behind a plain getter and setter. Unlike the other beans it
 * does not extend CYPBaseEntity.
 */
package com.velvimex.valuation.servicehall.models.bean;

public class UserLocation {

    private String CityName;
    private String MarketPlace;
    /**
     * Primitive int, so a tag that was never set reads as 0 rather than null.
     */
    private int MarketTag;
    private String ProviceName;
    private String status;
    private String message;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getMarketPlace() {
        return MarketPlace;
    }

    public void setMarketPlace(String MarketPlace) {
        this.MarketPlace = MarketPlace;
    }

    public int getMarketTag() {
        return MarketTag;
    }

    public void setMarketTag(int MarketTag) {
        this.MarketTag = MarketTag;
    }

    public String getProviceName() {
        return ProviceName;
    }

    public void setProviceName(String ProviceName) {
        this.ProviceName = ProviceName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
