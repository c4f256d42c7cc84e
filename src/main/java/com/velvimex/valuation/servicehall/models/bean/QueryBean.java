/*
 * Holds one query response: a Data payload and a TraceId string, on top of whatever CYPBaseEntity
 * adds. The nested DataBean carries the result fields: a response message, a day count kept as a
 * String, two 60-day markers (one a String, one a boolean), a boolean flag and an old report URL.
 * Every accessor only reads or writes its field, with no checks or conversion.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

public class QueryBean extends CYPBaseEntity{

    private QueryBean.DataBean Data;
    private String TraceId;

    public QueryBean.DataBean getData() {
        return Data;
    }

    public void setData(QueryBean.DataBean Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }


    /**
     * String fields never set stay null and booleans never set stay false, so a caller cannot tell
     * a missing boolean from an explicit false.
     */
    public static class DataBean {

        private String responseMsg;
        private String days;
        private String isQueryReport60Days;
        private boolean within60Days;
        private boolean flag;
        private String oldReportUrl;

        public String getOldReportUrl() {
            return oldReportUrl;
        }

        public void setOldReportUrl(String oldReportUrl) {
            this.oldReportUrl = oldReportUrl;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }

        public boolean isWithin60Days() {
            return within60Days;
        }

        public void setWithin60Days(boolean within60Days) {
            this.within60Days = within60Days;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getIsQueryReport60Days() {
            return isQueryReport60Days;
        }

        public void setIsQueryReport60Days(String isQueryReport60Days) {
            this.isQueryReport60Days = isQueryReport60Days;
        }
    }
}
