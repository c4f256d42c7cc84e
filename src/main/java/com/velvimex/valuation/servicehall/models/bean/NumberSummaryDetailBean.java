package com.velvimex.valuation.servicehall.models.bean;

import java.util.List;

/**
 * 车源量详情
 */
public class NumberSummaryDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String models;
            private String color;
            private int amount;
            private String newCarPrice;
            private List<DetailGatherBean> detailGather;

            public String getModels() {
                return models;
            }

            public void setModels(String models) {
                this.models = models;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getNewCarPrice() {
                return newCarPrice;
            }

            public void setNewCarPrice(String newCarPrice) {
                this.newCarPrice = newCarPrice;
            }

            public List<DetailGatherBean> getDetailGather() {
                return detailGather;
            }

            public void setDetailGather(List<DetailGatherBean> detailGather) {
                this.detailGather = detailGather;
            }

            public static class DetailGatherBean {
            }
        }
    }
}
