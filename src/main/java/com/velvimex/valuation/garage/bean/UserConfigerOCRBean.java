/*
 * Models a response envelope with a string code, a message and a DataBean, shaped like
 * CloudCheckInConfigBean but with a smaller payload. Its DataBean holds nine fields: usersId plus
 * eight int flags. Those flags match, by name and type, the ocrStatus through fastLevel fields of
 * CloudCheckInConfigBean.DataBean.
 */
package com.velvimex.valuation.garage.bean;

public class UserConfigerOCRBean {

    /**
     * code is a String, so any comparison on it must use string equality. Like message and data,
     * it is null until set, so data must be checked before its getters are called.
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
         * usersId is typed Object, unlike the String field of the same name in the other config
         * classes. The setter accepts any value, and a reader must check its runtime type before
         * casting.
         */
        private Object usersId;
        /**
         * Each int flag reads 0 when never set. There are no share, viewReport or configSelection
         * fields; those exist only in CloudCheckInConfigBean.DataBean and OtherInfoBean.
         */
        private int ocrStatus;
        private int maintenanceStatus;
        private int trafficViolationStatus;
        private int insuranceStatus;
        private int receivePriceStatus;
        private int sellPricesStatus;
        private int remarksStatus;
        private int fastLevel;

        public Object getUsersId() {
            return usersId;
        }

        public void setUsersId(Object usersId) {
            this.usersId = usersId;
        }

        public int getOcrStatus() {
            return ocrStatus;
        }

        public void setOcrStatus(int ocrStatus) {
            this.ocrStatus = ocrStatus;
        }

        public int getMaintenanceStatus() {
            return maintenanceStatus;
        }

        public void setMaintenanceStatus(int maintenanceStatus) {
            this.maintenanceStatus = maintenanceStatus;
        }

        public int getTrafficViolationStatus() {
            return trafficViolationStatus;
        }

        public void setTrafficViolationStatus(int trafficViolationStatus) {
            this.trafficViolationStatus = trafficViolationStatus;
        }

        public int getInsuranceStatus() {
            return insuranceStatus;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public int getReceivePriceStatus() {
            return receivePriceStatus;
        }

        public void setReceivePriceStatus(int receivePriceStatus) {
            this.receivePriceStatus = receivePriceStatus;
        }

        public int getSellPricesStatus() {
            return sellPricesStatus;
        }

        public void setSellPricesStatus(int sellPricesStatus) {
            this.sellPricesStatus = sellPricesStatus;
        }

        public int getRemarksStatus() {
            return remarksStatus;
        }

        public void setRemarksStatus(int remarksStatus) {
            this.remarksStatus = remarksStatus;
        }

        public int getFastLevel() {
            return fastLevel;
        }

        public void setFastLevel(int fastLevel) {
            this.fastLevel = fastLevel;
        }
    }
}
