/*
 * Response to placing and paying for a 4S query order. Data carries the order id, the pay state
 * and the report address. It also carries appid, partnerid, prepayid, packages, noncestr,
 * timestamp and sign, which are the fields of a WeChat Pay app payment request, for starting that
 * payment.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 4S 维保查询下单支付的返回: 订单号、是否已支付、报告地址, 微信支付时带调起微信支付的参数
 */
public class FourSOrderBean extends CYPBaseEntity {

    /**
     * Null until set; every payment field lives inside it.
     */
    private DataBean Data;
    private String TraceId;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }

    public static class DataBean {
        private String orderId;
        /**
         * An unset int is 0. Only the value 1 marks the order as paid.
         */
        private int payState;//1 已支付
        /**
         * May be null when the order is unpaid or the report is not yet ready.
         */
        private String reportUrl;//已支付且报告已生成时的报告地址
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Java reserves package as a keyword, so a field cannot carry that exact name.
         */
        private String packages;
        private String noncestr;
        /**
         * Kept as text and passed on unchanged, not parsed into a number here.
         */
        private String timestamp;
        /**
         * Stored as given; nothing here checks it against the other fields.
         */
        private String sign;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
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
