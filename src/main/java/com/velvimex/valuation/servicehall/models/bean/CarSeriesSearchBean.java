/*
 * Response for a series search. Data lists DataBeans, each with brand and series, displacement,
 * gearbox and on-sale count. CarBrandSearchSeriesAdapterItem shows each one as a row.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 车系搜索结果: 按车系、排量、变速箱汇总的在售车源数量
 */
public class CarSeriesSearchBean extends CYPBaseEntity {

    /**
     * Null until set. A caller iterating it must check for null first.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String brand;//品牌车系
        private String cc;//排量
        private String gear;//变速箱
        /**
         * An int, so it is 0 when never set. It is shown through a format string, not
         * concatenated.
         */
        private int amount;//在售数量

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getGear() {
            return gear;
        }

        public void setGear(String gear) {
            this.gear = gear;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
