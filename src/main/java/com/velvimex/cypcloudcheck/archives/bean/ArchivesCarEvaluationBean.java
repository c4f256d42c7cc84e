package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

/**
 * Prices of a car; priceList holds the prices given by several people.
 */
public class ArchivesCarEvaluationBean {

    private List<PriceListBean> priceList;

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
