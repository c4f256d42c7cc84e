/*
 * Holds per-account feature switches as int fields plus a String account id, each field declared
 * next to its getter and setter. Every field here also exists in CloudCheckInConfigBean.DataBean
 * with the same name and type, so values can be copied across setter by setter. That class has
 * four more fields with no counterpart here.
 */
package com.velvimex.valuation.garage.bean;

/**
 * 估价报告各功能的开关状态
 */
public class OtherInfoBean {

    /**
     * Each int switch reads 0 until its setter runs, so an instance built without values shows all
     * of them at 0.
     */
    private int sellPricesStatus;//卖车价 维修包 修改价格功能

    private int remarksStatus;//特殊说明 备注功能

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

    private int updateReport;//更新估价报告功能

    public int getUpdateReport() {
        return updateReport;
    }

    public void setUpdateReport(int updateReport) {
        this.updateReport = updateReport;
    }

    /**
     * trafficViolationStatus, maintenanceStatus and isInsure carry no note of their own. They
     * follow the same int pattern and appear under the same names in
     * CloudCheckInConfigBean.DataBean.
     */
    private int trafficViolationStatus;

    public int getTrafficViolationStatus() {
        return trafficViolationStatus;
    }

    public void setTrafficViolationStatus(int trafficViolationStatus) {
        this.trafficViolationStatus = trafficViolationStatus;
    }

    /**
     * usersId is the only reference field, so it alone can be null; UserConfigerOCRBean declares
     * its same-named field as Object instead.
     */
    private String usersId;//账户ID

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    private int cbaoisNo;//配置信息

    public int getCbaoisNo() {
        return cbaoisNo;
    }

    public void setCbaoisNo(int cbaoisNo) {
        this.cbaoisNo = cbaoisNo;
    }

    private int ocrStatus;//OCR识别功能

    public int getOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(int ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    /**
     * fastLevel, like ocrStatus and the other report switches declared near it, is also among the
     * nine fields of UserConfigerOCRBean.DataBean.
     */
    private int fastLevel;//快车报告

    public int getFastLevel() {
        return fastLevel;
    }

    public void setFastLevel(int fastLevel) {
        this.fastLevel = fastLevel;
    }

    private int maintenanceStatus;

    public int getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(int maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    private int share;//分享功能

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    private int insuranceStatus;//出险记录功能

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    private int isInsure;

    public int getIsInsure() {
        return isInsure;
    }

    public void setIsInsure(int isInsure) {
        this.isInsure = isInsure;
    }

    /**
     * carOwerName is declared int, as in CloudCheckInConfigBean.DataBean, so it holds a number
     * rather than text.
     */
    private int carOwerName;//车主姓名

    public int getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(int carOwerName) {
        this.carOwerName = carOwerName;
    }

    private int receivePriceStatus;//提车价功能

    public int getReceivePriceStatus() {
        return receivePriceStatus;
    }

    public void setReceivePriceStatus(int receivePriceStatus) {
        this.receivePriceStatus = receivePriceStatus;
    }

    private int viewReport;//查看报告功能

    public int getViewReport() {
        return viewReport;
    }

    public void setViewReport(int viewReport) {
        this.viewReport = viewReport;
    }

    private int disputeAndConfirm;//维权功能

    public int getDisputeAndConfirm() {
        return disputeAndConfirm;
    }

    public void setDisputeAndConfirm(int disputeAndConfirm) {
        this.disputeAndConfirm = disputeAndConfirm;
    }

    private int configSelection;//整车配置功能

    public int getConfigSelection() {
        return configSelection;
    }

    public void setConfigSelection(int configSelection) {
        this.configSelection = configSelection;
    }
}
