package com.velvimex.cypcloudcheck.checks.bean;

/**
 * State of the maintenance-record search of a report (resultStatus 0 or 2 searching, 1 found,
 * -1 nothing found, 3 not asked yet) and the page that shows the result.
 */
public class WeiBaoSearchBean {

    /**
     * The code is text, so compare it with equals(); it is null when never set.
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
         * An int defaults to 0, which is one of the searching values, so an unset status reads as
         * still searching.
         */
        private int resultStatus;
        /**
         * This is null when never set.
         */
        private String maintenanceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getMaintenanceUrl() {
            return maintenanceUrl;
        }

        public void setMaintenanceUrl(String maintenanceUrl) {
            this.maintenanceUrl = maintenanceUrl;
        }
    }
}
