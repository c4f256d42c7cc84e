package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Price of the inspection service: the discounted and the original price, and whether the price
 * row is shown (statementType 0 and 1 hide it).
 */
public class SkuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String afterTheDiscount;
        private String marketPrice;
        private int statementType;

        public String getAfterTheDiscount() {
            return afterTheDiscount;
        }

        public void setAfterTheDiscount(String afterTheDiscount) {
            this.afterTheDiscount = afterTheDiscount;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getStatementType() {
            return statementType;
        }

        public void setStatementType(int statementType) {
            this.statementType = statementType;
        }
    }
}
