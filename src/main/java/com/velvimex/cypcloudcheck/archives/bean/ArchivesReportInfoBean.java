/*
 * Gathers the inspection-report summary for an archived vehicle. It holds links to an evaluation
 * helper page and the standard report, plus pricing and other text. Three monitored checks
 * (maintenance, traffic violations and insurance renewal) each get a status code, a mismatch count
 * and a detail link. It also holds the list of report sections. Values are only stored and
 * returned; nothing here checks that a count agrees with its status or that a link is present.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesReportInfoBean {
    //评估助手链接
    private String evaluationHelperUrl;
    //保固车型
    private String fixedPriceModel;
    //快速定价
    private String quickPricing;
    //其他项
    private String otherMessage;
    //标准验车报告链接
    private String reportUrl;
    //维保纪录 1=正常 2=有不一致的维保 3=未关联维修记录 -1=未监控
    private int repairStatus;
    //不一致个数
    private int repairCount;
    //维保纪录详情链接
    private String repairUrl;
    //违章纪录 1=正常 2=有不一致的是违章 3=未关联违章记录 -1=未监控
    private int illegalStatus;
    //违章个数
    private int illegalCount;
    //违章纪录详情链接
    private String illegalUrl;
    //续保状态 1=正常 2=有不一致的 -1=未监控
    private int insuranceStatus;
    //续保个数
    private int insuranceCount;
    //续保状态链接
    private String insuranceUrl;
    //标准验车报告Item集合
    private List<ArchivesReportListBean> reportList;


    /**
     * An int field defaults to 0, which is none of the documented insurance codes (1, 2, -1), so a
     * bean whose status was never set reports 0 rather than "not monitored".
     */
    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public int getInsuranceCount() {
        return insuranceCount;
    }

    public void setInsuranceCount(int insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    /**
     * Uses the codes 1, 2, 3 and -1 from the field comment; as with the other statuses, an unset
     * value reads as 0.
     */
    public int getIllegalStatus() {
        return illegalStatus;
    }

    public void setIllegalStatus(int illegalStatus) {
        this.illegalStatus = illegalStatus;
    }

    /**
     * Same coding as the violation status, with 3 meaning no linked repair records; pair it with
     * getRepairCount and getRepairUrl when showing the result.
     */
    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getEvaluationHelperUrl() {
        return evaluationHelperUrl;
    }
    public void setEvaluationHelperUrl(String evaluationHelperUrl) {
        this.evaluationHelperUrl = evaluationHelperUrl;
    }

    public String getFixedPriceModel() {
        return fixedPriceModel;
    }

    public void setFixedPriceModel(String fixedPriceModel) {
        this.fixedPriceModel = fixedPriceModel;
    }

    public String getQuickPricing() {
        return quickPricing;
    }

    public void setQuickPricing(String quickPricing) {
        this.quickPricing = quickPricing;
    }

    public String getOtherMessage() {
        return otherMessage;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public String getRepairUrl() {
        return repairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        this.repairUrl = repairUrl;
    }

    public int getIllegalCount() {
        return illegalCount;
    }

    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }

    public String getIllegalUrl() {
        return illegalUrl;
    }

    public void setIllegalUrl(String illegalUrl) {
        this.illegalUrl = illegalUrl;
    }

    /**
     * Returns the stored list reference as set, or null if setReportList was never called.
     */
    public List<ArchivesReportListBean> getReportList() {
        return reportList;
    }

    /**
     * Keeps the passed list itself, so later changes by the caller show through this bean.
     */
    public void setReportList(List<ArchivesReportListBean> archivesReportListBeans) {
        this.reportList = archivesReportListBeans;
    }

}
