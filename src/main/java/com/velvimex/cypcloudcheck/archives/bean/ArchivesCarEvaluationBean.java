package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

/**
 * Prices of a car; priceList holds the prices given by several people. The purchase, sale and new-car
 * prices are in 万元 as text ("" or "0" when not given); with several people pricing they are their
 * average.
 */
public class ArchivesCarEvaluationBean {

    /**
     * Prices are text, so "0" and "0.00" differ. The detail page treats only null, "" and exactly
     * "0" as no price.
     */
    private String buyCarPrice;
    private String sellerCarPrice;
    private String newCarPrice;
    /**
     * A null or empty priceList means no one priced the car. If the purchase and sale prices are
     * also empty, the detail page shows the not-evaluated hint.
     */
    private List<PriceListBean> priceList;

    public String getBuyCarPrice() {
        return buyCarPrice;
    }

    public void setBuyCarPrice(String buyCarPrice) {
        this.buyCarPrice = buyCarPrice;
    }

    public String getSellerCarPrice() {
        return sellerCarPrice;
    }

    public void setSellerCarPrice(String sellerCarPrice) {
        this.sellerCarPrice = sellerCarPrice;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * One person's price: sale and purchase guide price ("0.00" when not given), who gave it and
     * when.
     */
    public static class PriceListBean {

        private String sellGuidePrice;
        private String buyGuidePrice;
        private String priceMemberName;
        private String createTime;

        public String getSellGuidePrice() {
            return sellGuidePrice;
        }

        public void setSellGuidePrice(String sellGuidePrice) {
            this.sellGuidePrice = sellGuidePrice;
        }

        public String getBuyGuidePrice() {
            return buyGuidePrice;
        }

        public void setBuyGuidePrice(String buyGuidePrice) {
            this.buyGuidePrice = buyGuidePrice;
        }

        public String getPriceMemberName() {
            return priceMemberName;
        }

        public void setPriceMemberName(String priceMemberName) {
            this.priceMemberName = priceMemberName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
