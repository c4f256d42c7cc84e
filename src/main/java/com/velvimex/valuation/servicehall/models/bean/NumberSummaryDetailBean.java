/*
 * Car-source count details, nested as data, then items, then detailGather. Each ItemsBean is one
 * model and color with its amount and new-car price. Its detailGather lists the single vehicles
 * that NumberSummaryDetailAdapter shows row by row. Unlike the response beans beside it, it does
 * not extend CYPBaseEntity, and its top field is lowercase data.
 */
package com.velvimex.valuation.servicehall.models.bean;

import java.util.List;

/**
 * 车源量详情
 */
public class NumberSummaryDetailBean {
    /**
     * Lowercase, unlike the Data field of the other response beans here.
     */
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
            /**
             * Stored apart from detailGather's size; nothing here keeps the two equal.
             */
            private int amount;
            /**
             * Kept as text, so no number parsing or arithmetic happens here.
             */
            private String newCarPrice;
            /**
             * Handed to NumberSummaryDetailAdapter as is. That adapter needs it non-null because
             * its getCount calls size.
             */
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

            /**
             * 该车型下每辆车的信息
             */
            public static class DetailGatherBean {
                /**
                 * All five fields are strings that NumberSummaryDetailAdapter puts straight into
                 * text views without formatting.
                 */
                private String business;//产权性质
                private String card;//牌照
                private String mileage;//里程
                /**
                 * Despite its name it holds the registration time. The adapter writes it to the
                 * num_summary_gather_limit_tv view.
                 */
                private String limit;//上牌时间
                /**
                 * A count of days, kept as a string and shown unchanged.
                 */
                private String selling;//在售天数

                public String getBusiness() {
                    return business;
                }

                public void setBusiness(String business) {
                    this.business = business;
                }

                public String getCard() {
                    return card;
                }

                public void setCard(String card) {
                    this.card = card;
                }

                public String getMileage() {
                    return mileage;
                }

                public void setMileage(String mileage) {
                    this.mileage = mileage;
                }

                public String getLimit() {
                    return limit;
                }

                public void setLimit(String limit) {
                    this.limit = limit;
                }

                public String getSelling() {
                    return selling;
                }

                public void setSelling(String selling) {
                    this.selling = selling;
                }
            }
        }
    }
}
