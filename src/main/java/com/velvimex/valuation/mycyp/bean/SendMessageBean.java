/*
 * Holds the reply to a request for a payment SMS code. CashierModel.getMessageVerification hands
 * the DataBean to its caller on code 10000 with non-null Data. That DataBean carries the receipt
 * and trade numbers that later cashier calls send back as parameters.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 支付短信验证码返回
 */
public class SendMessageBean extends CYPBaseEntity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String receiptId;
        private String tradeId;
        private String tips;

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
