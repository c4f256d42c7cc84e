/*
 * Car-source count summary. Data holds an update time and a list of ItemsBeans, each with a color,
 * a main-color flag, an on-sale count and a total count.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 车源量汇总: 各颜色的在售数量和总量
 */
public class NumberSummaryBean extends CYPBaseEntity {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Kept as text and not parsed here.
         */
        private String updateTime;
        private List<ItemsBean> items;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String color;
            /**
             * Compared against 1. An unset int is 0, which reads as not a main color.
             */
            private int isMaster;//1 主色
            /**
             * Counts only cars still for sale, while totalAmount counts all of them, so it is
             * expected not to exceed totalAmount, though nothing here checks that.
             */
            private int onSaleAmount;
            private int totalAmount;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getIsMaster() {
                return isMaster;
            }

            public void setIsMaster(int isMaster) {
                this.isMaster = isMaster;
            }

            public int getOnSaleAmount() {
                return onSaleAmount;
            }

            public void setOnSaleAmount(int onSaleAmount) {
                this.onSaleAmount = onSaleAmount;
            }

            public int getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(int totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
