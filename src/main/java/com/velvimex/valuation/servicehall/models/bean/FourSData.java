/*
 * One 4S maintenance query record: order id, VIN, brand, query time, report state, report address
 * and a new-report flag. MaintenanceHistoryAdapter turns reportState into a label and a color.
 */
package com.velvimex.valuation.servicehall.models.bean;

/**
 * 4S 维保查询记录
 */
public class FourSData {
    /**
     * 报告状态: 待支付
     */
    public static final int STATE_UNPAID = 0;
    /**
     * 报告状态: 查询中 (已支付, 报告还没有生成)
     */
    public static final int STATE_QUERYING = 1;
    /**
     * 报告状态: 报告已生成
     */
    public static final int STATE_DONE = 2;

    private String orderId;
    private String carVin;//车架号
    private String carMan;//品牌
    private String createTime;
    /**
     * Holds one of the STATE_ constants. An unset int is 0, which reads as STATE_UNPAID.
     */
    private int reportState;
    private String reportUrl;
    /**
     * Kept as a string, not a boolean, so its values are read as text.
     */
    private String isNewReport;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getCarMan() {
        return carMan;
    }

    public void setCarMan(String carMan) {
        this.carMan = carMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getIsNewReport() {
        return isNewReport;
    }

    public void setIsNewReport(String isNewReport) {
        this.isNewReport = isNewReport;
    }
}
