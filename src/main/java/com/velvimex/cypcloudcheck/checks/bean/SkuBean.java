/*
 * Wraps the price reply: code and message, and a DataBean holding the two prices as text and an
 * int statementType that decides whether the price row shows.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Price of the inspection service: the discounted and the original price, and whether the price
 * row is shown (statementType 0 and 1 hide it).
 */
public class SkuBean {

    /**
     * Compared as a String; null if absent.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both prices are Strings, so they arrive formatted as given and no sum or comparison is
         * done here.
         */
        private String afterTheDiscount;
        private String marketPrice;
        /**
         * Reads 0 when absent, so a reply without statementType falls into the hidden case.
         */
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
