/*
 * Holds an ECU service account answer: a status code and one DataBean carrying a device number, an
 * account string and a password string, all stored and returned as given.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * ECU service account of the user. Code "1" means success.
 */
public class EcuAccountBean {

    private String code;
    /**
     * Null until setData is called, so the account fields can only be read after checking it.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String deviceNumber;
        private String serviceAccounts;
        /**
         * Kept as plain text in memory; this class does no masking or encoding of it.
         */
        private String servicePwd;

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public String getServiceAccounts() {
            return serviceAccounts;
        }

        public void setServiceAccounts(String serviceAccounts) {
            this.serviceAccounts = serviceAccounts;
        }

        public String getServicePwd() {
            return servicePwd;
        }

        public void setServicePwd(String servicePwd) {
            this.servicePwd = servicePwd;
        }
    }
}
