/*
 * Holds one amount response: a Data payload and a TraceId string, extending CYPBaseEntity. The
 * nested DataBean carries four whole-number values (preferential, yf and sf amounts plus a point
 * count) and a discount kept as text. Accessors only read or write their fields.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

public class ShowMaintainAmountBean extends CYPBaseEntity{

    private DataBean Data;
    private String TraceId;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }

    /**
     * The four amounts are primitive int, so any value never set reads as 0 and only whole numbers
     * fit; discount is a String, stays null until set and gets no numeric check.
     */
    public static class DataBean {

        private int preferentialAmount;
        private int yfAmount;
        private int sfAmount;
        private int pointNum;
        private String discount;

        public int getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(int preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public int getYfAmount() {
            return yfAmount;
        }

        public void setYfAmount(int yfAmount) {
            this.yfAmount = yfAmount;
        }

        public int getSfAmount() {
            return sfAmount;
        }

        public void setSfAmount(int sfAmount) {
            this.sfAmount = sfAmount;
        }

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
