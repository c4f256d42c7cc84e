/*
 * Wraps one valuation status as a String result code, a message and a single data object whose
 * only member is the service type.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Valuation status of a car: the service type ordered for it ("0" none, "2" valuation).
 */
public class CarValuationStatusBean {

    private String code;
    private String message;
    /**
     * A single object, not a list; it is null until set, so check getData() before calling
     * getServiceType() on it.
     */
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
         * A String, so its values are matched with equals.
         */
        private String serviceType;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}
