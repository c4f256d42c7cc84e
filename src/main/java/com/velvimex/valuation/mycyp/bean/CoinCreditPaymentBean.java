/*
 * Holds the reply to a cashier payment request: the result code and description from
 * CYPBaseEntity, plus a nested DataBean reached only through getData and setData. CashierModel's
 * pay method checks for code 10000 and a non-null Data, then hands the DataBean alone to its
 * caller. Screens then read tradeStatus, message, the receipt number and the amount from it. The
 * string fields from appid to sign are carried as received for a WeChat payment and are not
 * checked here.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 支付返回（代金币、信用、银联pos、微信）
 */
public class CoinCreditPaymentBean extends CYPBaseEntity {
    /**
     * Null until set; CashierModel treats a null Data as a failed reply, so it shows the server's
     * description and does not call back.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Held as an int, so a reply that leaves it out keeps 0, and 0 falls under the keep-paying
         * case rather than success or failure.
         */
        private int tradeStatus;//1 成功 3 失败 其他继续支付
        private String message;
        private String cypincomeNo;
        private int receivePrice;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packages;
        private String noncestr;
        private String timestamp;
        private String sign;

        public int getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(int tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCypincomeNo() {
            return cypincomeNo;
        }

        public void setCypincomeNo(String cypincomeNo) {
            this.cypincomeNo = cypincomeNo;
        }

        public int getReceivePrice() {
            return receivePrice;
        }

        public void setReceivePrice(int receivePrice) {
            this.receivePrice = receivePrice;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
