/*
 * Represents one section of the standard inspection report: its title, a status code (1 normal, 2
 * missing, 3 omitted, 4 abnormal, per the field comment) and the key/value items flagged in it.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesReportListBean {
    //标准验车报标题
    private String reportName;
    // 1 正常 2 缺项 3 漏项 4 异常
    private int reportStatus;
    //项
    private List<ArchivesCarItemBean> exceptionItem;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * Reads 0 when never set, which falls outside the four documented codes.
     */
    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public List<ArchivesCarItemBean> getExceptionItem() {
        return exceptionItem;
    }

    public void setExceptionItem(List<ArchivesCarItemBean> exceptionItem) {
        this.exceptionItem = exceptionItem;
    }

}
