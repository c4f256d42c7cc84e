/*
 * Holds a set of values that are all ints except the String usersId, each private and reached
 * through a plain getter and setter. No method reads or changes another field, so the values are
 * independent. An unset int reads as 0, the same as an explicit 0. Nothing here ties this class to
 * the OtherInfoBean used by ValueGarageListItems.
 */
package com.velvimex.valuation.garage.moudle;

public class ValueGarageListItemsOhterInfo {

    /**
     * The class attaches no meaning to these ints. It stores and returns them unchanged with no
     * range check, so negative or large values pass through.
     */
    private int sellPricesStatus;
    private int remarksStatus;
    private int disputeAndConfirm;
    private int configSelection;
    private int viewReport;
    private int ocrStatus;
    private int isInsure;
    private int insuranceStatus;
    /**
     * This maintenanceStatus is an int, unlike the String field of the same name in
     * ValueGarageListItems.ListBean.
     */
    private int maintenanceStatus;
    private int trafficViolationStatus;
    private int receivePriceStatus;
    private int cbaoisNo;
    /**
     * carOwerName is an int like the fields around it, not text.
     */
    private int carOwerName;
    private int share;
    private int updateReport;
    /**
     * usersId is the only String, so it is the only field that can be null; the ints start at 0.
     */
    private String usersId;
    private int fastLevel;

    /**
     * The accessors come in a different order from the fields: sellPricesStatus and remarksStatus
     * first, then updateReport. Match them by name, not by position.
     */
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

    public int getUpdateReport() {
        return updateReport;
    }

    public void setUpdateReport(int updateReport) {
        this.updateReport = updateReport;
    }

    public int getTrafficViolationStatus() {
        return trafficViolationStatus;
    }

    public void setTrafficViolationStatus(int trafficViolationStatus) {
        this.trafficViolationStatus = trafficViolationStatus;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public int getCbaoisNo() {
        return cbaoisNo;
    }

    public void setCbaoisNo(int cbaoisNo) {
        this.cbaoisNo = cbaoisNo;
    }

    public int getOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(int ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    public int getFastLevel() {
        return fastLevel;
    }

    public void setFastLevel(int fastLevel) {
        this.fastLevel = fastLevel;
    }

    public int getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(int maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public int getIsInsure() {
        return isInsure;
    }

    public void setIsInsure(int isInsure) {
        this.isInsure = isInsure;
    }

    /**
     * Returns the int stored for carOwerName, or 0 if it was never set.
     */
    public int getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(int carOwerName) {
        this.carOwerName = carOwerName;
    }

    public int getReceivePriceStatus() {
        return receivePriceStatus;
    }

    public void setReceivePriceStatus(int receivePriceStatus) {
        this.receivePriceStatus = receivePriceStatus;
    }

    public int getViewReport() {
        return viewReport;
    }

    public void setViewReport(int viewReport) {
        this.viewReport = viewReport;
    }

    public int getDisputeAndConfirm() {
        return disputeAndConfirm;
    }

    public void setDisputeAndConfirm(int disputeAndConfirm) {
        this.disputeAndConfirm = disputeAndConfirm;
    }

    public int getConfigSelection() {
        return configSelection;
    }

    public void setConfigSelection(int configSelection) {
        // Like every setter in this class, it stores the value with no validation.
        this.configSelection = configSelection;
    }
}
