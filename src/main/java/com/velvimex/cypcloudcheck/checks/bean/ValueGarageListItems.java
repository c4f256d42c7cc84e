/*
 * Wraps one page of the garage list reply: an int code and msg, then a DataBean with the page
 * number and the rows. Each ListBean row mixes public fields, read straight off the object, with
 * private fields behind getters and setters. Both kinds are plain values with no checks. Numbers,
 * prices and times are mostly held as Strings, and no arithmetic is done on them here.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * One page of the cloud garage list (drafts, reports in progress and finished reports). Code 0
 * means success.
 */
public class ValueGarageListItems {

    /**
     * An int, unlike the String codes of the other replies here, so it is compared with ==. An
     * absent code also reads 0, which is the success value, so a reply that lacks a code looks
     * successful.
     */
    private int code;
    /**
     * The reply message. The field is msg here, not message as in the String-code replies.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The page number the reply belongs to; 0 when absent.
         */
        private int pageNumber;
        /**
         * Null when the reply has no rows, so callers should check it before iterating or taking
         * its size.
         */
        private List<ListBean> list;

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One report row. The public fields are read directly by the list adapter.
         */
        public static class ListBean {

            /** "Standard" for the standard check, otherwise the quick check. */
            public String checkModel;
            /** 1 for an urgent order */
            public int isUrgent;
            /**
             * The public fields are plain Strings and may be null when the server omits them.
             */
            public String imgUrl;
            public String bookNo;
            /**
             * The three TimeDocument fields hold times as text; nothing here parses or compares
             * them.
             */
            public String updateTimeDocument;
            public String rejectTimeDocument;
            public String predictedFinishTimeDocument;
            /** Number of feedback items, as text. */
            public String feedBackCount;
            /**
             * Two report identifiers as Strings; neither is checked for null or empty here.
             */
            private String reportNo;
            private String evaluationNo;
            private String thirdMemberCode;
            /**
             * Address of the report, as text; null when absent.
             */
            private String reportUrl;
            private String modelName;
            private String registerLocation;
            private String vin;
            private String license;
            /**
             * The price is kept as text, so the caller shows or parses it, and it may be null.
             */
            private String evalPrice;
            /**
             * evalStatus, serviceType and dataSourceType are ints, so an absent value reads as 0.
             * jgbEvaluationStatus is a String and reads as null instead.
             */
            private int evalStatus;
            private int serviceType;
            private String jgbEvaluationStatus;
            private int dataSourceType;

            public String getReportNo() {
                return reportNo;
            }

            public void setReportNo(String reportNo) {
                this.reportNo = reportNo;
            }

            public String getEvaluationNo() {
                return evaluationNo;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public void setThirdMemberCode(String thirdMemberCode) {
                this.thirdMemberCode = thirdMemberCode;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public void setRegisterLocation(String registerLocation) {
                this.registerLocation = registerLocation;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public int getEvalStatus() {
                return evalStatus;
            }

            public void setEvalStatus(int evalStatus) {
                this.evalStatus = evalStatus;
            }

            public int getServiceType() {
                return serviceType;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public void setJgbEvaluationStatus(String jgbEvaluationStatus) {
                this.jgbEvaluationStatus = jgbEvaluationStatus;
            }

            public int getDataSourceType() {
                return dataSourceType;
            }

            public void setDataSourceType(int dataSourceType) {
                this.dataSourceType = dataSourceType;
            }
        }
    }
}
