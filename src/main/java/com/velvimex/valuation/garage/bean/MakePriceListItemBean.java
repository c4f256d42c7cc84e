/*
 * Models one page of the pricing list response: a status code and message wrapping a DataBean,
 * which holds the page number and the list of ListBean rows. Each row carries identifiers such as
 * the evaluation number, report number, VIN and plate, plus display fields and two price strings.
 * The classes only store values and check nothing, so a caller reads getCode before trusting
 * getData, which may be null.
 */
package com.velvimex.valuation.garage.bean;

import java.util.List;

/**
 * 价格估值列表返回，code 为 0 时成功
 */
public class MakePriceListItemBean {
    /**
     * Zero means success according to the class comment; an int that is never set also stays 0, so
     * a missing code cannot be told apart from success without checking data.
     */
    private int code;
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
         * Stored as delivered; nothing here relates it to the size of list.
         */
        private int pageNumber;
        /**
         * May be null or empty; each element is one row of the pricing list.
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

        public static class ListBean {
            private String evaluationNo;
            /**
             * reportNo and imgUrl are public and have no accessors, so they are read and written
             * directly, unlike the other row fields.
             */
            public String reportNo;
            public String imgUrl;//pic
            private String vin;
            private String license;
            private String modelName;
            /**
             * Kept as raw text with no parsing, so any date handling happens in the caller.
             */
            private String createTime;
            private String memberName;
            /**
             * Both prices stay strings as delivered, so they must be parsed before any comparison
             * or arithmetic, and either may be null.
             */
            private String evalPrice;
            private String evalMaxPrice;

            public String getEvaluationNo() {
                return evaluationNo;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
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

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public String getEvalMaxPrice() {
                return evalMaxPrice;
            }

            public void setEvalMaxPrice(String evalMaxPrice) {
                this.evalMaxPrice = evalMaxPrice;
            }
        }
    }
}
