/*
 * One page of historical deals. Data lists DataBeans with car id, name, registration date,
 * mileage, area and deal price. carId is the only numeric field and the only one
 * CarHistoryPriceDetailBean lacks.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 历史成交价列表的一页
 */
public class HistoryPriceListBean extends CYPBaseEntity {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * An int, so it is 0 when absent. It is the numeric key for one deal in this list.
         */
        private int carId;
        private String carName;
        private String regDate;
        private String mileage;
        private String regArea;
        /**
         * Text like the rest; the spelling matches the acount field in CarHistoryPriceDetailBean.
         */
        private String acount;//成交价

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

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

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getRegArea() {
            return regArea;
        }

        public void setRegArea(String regArea) {
            this.regArea = regArea;
        }

        public String getAcount() {
            return acount;
        }

        public void setAcount(String acount) {
            this.acount = acount;
        }
    }
}
