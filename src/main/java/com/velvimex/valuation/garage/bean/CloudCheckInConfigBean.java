/*
 * Models a response envelope of a string code, a message and a DataBean of per-account settings.
 * The DataBean keeps one String, usersId, and twenty int fields. It carries every field of
 * OtherInfoBean under the same name and type, plus four more: isShowCarDetail, fast, standard and
 * newCreatebtn. A value read here can therefore be placed into OtherInfoBean setter by setter
 * without conversion, while those four have no counterpart there.
 */
package com.velvimex.valuation.garage.bean;

public class CloudCheckInConfigBean {

    /**
     * code is a String, not a number, so any comparison on it must use string equality; code and
     * message are null until set.
     */
    private String code;
    private String message;
    /**
     * data stays null until set, so a reader must check it before calling any DataBean getter or
     * it will throw a NullPointerException.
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

    /**
     * Each int field reads 0 when never set, so an unset flag cannot be told apart from one set to
     * 0; only usersId can be null.
     */
    public static class DataBean {

        /**
         * usersId is a String here and in OtherInfoBean but an Object in UserConfigerOCRBean's
         * DataBean, so moving it between those types needs a conversion.
         */
        private String usersId;
        private int cbaoisNo;
        private int share;
        private int disputeAndConfirm;
        private int updateReport;
        /**
         * These four fields appear in neither OtherInfoBean nor UserConfigerOCRBean's DataBean.
         */
        private int isShowCarDetail;
        private int fast;
        private int standard;
        private int newCreatebtn;

        /**
         * These eight fields, ocrStatus through fastLevel, are also the whole flag set of
         * UserConfigerOCRBean's DataBean, with the same names and int type.
         */
        private int ocrStatus;
        private int maintenanceStatus;
        private int trafficViolationStatus;
        private int insuranceStatus;
        private int receivePriceStatus;
        private int sellPricesStatus;
        private int remarksStatus;
        private int fastLevel;

        /**
         * isInsure is an int like the rest, not a boolean, so tests on it compare numbers.
         */
        private int isInsure;

        private int configSelection;

        /**
         * carOwerName is declared int like the other flags, so it holds a number rather than text.
         */
        private int carOwerName;

        private int viewReport;

        /**
         * The accessors follow a different order from the field declarations. Order has no effect
         * on behavior, so a new field needs only its getter and setter added somewhere in the
         * class.
         */
        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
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

        public int getCbaoisNo() {
            return cbaoisNo;
        }

        public void setCbaoisNo(int cbaoisNo) {
            this.cbaoisNo = cbaoisNo;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getDisputeAndConfirm() {
            return disputeAndConfirm;
        }

        public void setDisputeAndConfirm(int disputeAndConfirm) {
            this.disputeAndConfirm = disputeAndConfirm;
        }

        public int getUpdateReport() {
            return updateReport;
        }

        public void setUpdateReport(int updateReport) {
            this.updateReport = updateReport;
        }

        public int getIsShowCarDetail() {
            return isShowCarDetail;
        }

        public void setIsShowCarDetail(int isShowCarDetail) {
            this.isShowCarDetail = isShowCarDetail;
        }

        public int getFast() {
            return fast;
        }

        public void setFast(int fast) {
            this.fast = fast;
        }

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public int getNewCreatebtn() {
            return newCreatebtn;
        }

        public void setNewCreatebtn(int newCreatebtn) {
            this.newCreatebtn = newCreatebtn;
        }

        public int getIsInsure() {
            return isInsure;
        }

        public void setIsInsure(int isInsure) {
            this.isInsure = isInsure;
        }

        public int getConfigSelection() {
            return configSelection;
        }

        public void setConfigSelection(int configSelection) {
            this.configSelection = configSelection;
        }

        public int getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(int carOwerName) {
            this.carOwerName = carOwerName;
        }

        public int getViewReport() {
            return viewReport;
        }

        public void setViewReport(int viewReport) {
            this.viewReport = viewReport;
        }
    }
}
