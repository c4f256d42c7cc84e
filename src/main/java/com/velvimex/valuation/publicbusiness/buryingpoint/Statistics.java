/*
 * Holds one record of user-action data as eight independent string fields behind plain getters and
 * setters, plus a toString for logs. Nothing here validates, converts or defaults a value, so
 * optTime stays whatever string the caller set and every field starts as null.
 */
package com.velvimex.valuation.publicbusiness.buryingpoint;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers all of them; with no declared
 * serialVersionUID the runtime derives one from the class shape, so adding or renaming a field
 * makes earlier serialized copies unreadable.
 */
public class Statistics implements Serializable {

    private String statisticsId;
    private String userOpt;//用户行为
    private String optTime;//行为时间
    private String reffer;//来源
    private String url;//页面地址
    private String productLine;
    private String eventType;
    private String deploymentEnvironment;

    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public String getUserOpt() {
        return userOpt;
    }

    public void setUserOpt(String userOpt) {
        this.userOpt = userOpt;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getReffer() {
        return reffer;
    }

    public void setReffer(String reffer) {
        this.reffer = reffer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDeploymentEnvironment() {
        return deploymentEnvironment;
    }

    public void setDeploymentEnvironment(String deploymentEnvironment) {
        this.deploymentEnvironment = deploymentEnvironment;
    }

    @Override
    public String toString() {
        // Prints userOpt and optTime ahead of statisticsId, not in declaration order; an unset
        // field shows inside quotes, e.g. url='null'.
        return "Statistics{" +
                "userOpt='" + userOpt + '\'' +
                ", optTime='" + optTime + '\'' +
                ", statisticsId='" + statisticsId + '\'' +
                ", reffer='" + reffer + '\'' +
                ", url='" + url + '\'' +
                ", productLine='" + productLine + '\'' +
                ", eventType='" + eventType + '\'' +
                ", deploymentEnvironment='" + deploymentEnvironment + '\'' +
                '}';
    }
}
