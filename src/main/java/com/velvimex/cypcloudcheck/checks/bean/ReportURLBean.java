/*
 * Wraps the reply that carries a report's short page address: code and message at the top, and a
 * DataBean whose single field is the address.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Address of the short (H5) report page of a report. Code "1" means success.
 */
public class ReportURLBean {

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
         * Null when the reply has no data or no address, so callers should check it before use.
         */
        private String h5SimpleURL;

        public String getH5SimpleURL() {
            return h5SimpleURL;
        }

        public void setH5SimpleURL(String h5SimpleURL) {
            this.h5SimpleURL = h5SimpleURL;
        }
    }
}
