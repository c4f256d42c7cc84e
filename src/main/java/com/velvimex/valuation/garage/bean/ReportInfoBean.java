/*
 * Holds a car report's links, counts and statuses. They form three parallel groups, for insurance,
 * illegal and repair, each with a URL string, an int count and an int status. Alongside sit a main
 * report URL, a free-text OtherMessage and a list of ReportListBean entries.
 * CarDetailBasicBean.DataBean keeps an instance as ReportInfo.
 */
package com.velvimex.valuation.garage.bean;

import java.util.List;

public class ReportInfoBean {
    private String ReportUrl;
    private String InsuranceUrl;
    private String IllegalUrl;
    private String RepairUrl;
    /**
     * Counts and statuses read 0 when never set, while the URLs read null, so a count of 0 alone
     * does not show whether data was ever received.
     */
    private int InsuranceCount;
    private int IllegalCount;
    private int RepairCount;
    private int InsuranceStatus;
    private int RepairStatus;
    private int IllegalStatus;
    /**
     * ReportList is stored and returned by reference and is null until set, so callers that
     * iterate it must check for null first.
     */
    private List<ReportListBean> ReportList;

    /**
     * The OtherMessage accessors come before the field they use; Java allows members in any order,
     * so this does not change behavior.
     */
    public String getOtherMessage() {
        return OtherMessage;
    }

    public void setOtherMessage(String otherMessage) {
        OtherMessage = otherMessage;
    }

    private String OtherMessage;

    public String getReportUrl() {
        return ReportUrl;
    }

    public void setReportUrl(String reportUrl) {
        ReportUrl = reportUrl;
    }

    public int getRepairCount() {
        return RepairCount;
    }

    public void setRepairCount(int repairCount) {
        RepairCount = repairCount;
    }

    public String getRepairUrl() {
        return RepairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        RepairUrl = repairUrl;
    }

    public int getIllegalCount() {
        return IllegalCount;
    }

    public void setIllegalCount(int illegalCount) {
        IllegalCount = illegalCount;
    }

    public String getIllegalUrl() {
        return IllegalUrl;
    }

    public void setIllegalUrl(String illegalUrl) {
        IllegalUrl = illegalUrl;
    }

    public List<ReportListBean> getReportList() {
        return ReportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        ReportList = reportList;
    }

    public int getRepairStatus() {
        return RepairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        RepairStatus = repairStatus;
    }

    public int getIllegalStatus() {
        return IllegalStatus;
    }

    public void setIllegalStatus(int illegalStatus) {
        IllegalStatus = illegalStatus;
    }

    public int getInsuranceCount() {
        return InsuranceCount;
    }

    public void setInsuranceCount(int insuranceCount) {
        InsuranceCount = insuranceCount;
    }

    public int getInsuranceStatus() {
        return InsuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        InsuranceStatus = insuranceStatus;
    }

    public String getInsuranceUrl() {
        return InsuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        InsuranceUrl = insuranceUrl;
    }
}
