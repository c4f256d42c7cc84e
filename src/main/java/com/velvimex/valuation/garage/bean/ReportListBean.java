/*
 * Holds one named entry of a report with an int status and the CarItemBean items under
 * ExceptionItem, the same element type as the order and good lists in CarDetailBasicBean.
 */
package com.velvimex.valuation.garage.bean;

import java.util.List;

public class ReportListBean {
    private String ReportName;
    private int ReportStatus;
    private List<CarItemBean> ExceptionItem;

    public String getReportName() {
        return ReportName;
    }

    public void setReportName(String reportName) {
        ReportName = reportName;
    }

    public int getReportStatus() {
        return ReportStatus;
    }

    public void setReportStatus(int reportStatus) {
        ReportStatus = reportStatus;
    }

    public List<CarItemBean> getExceptionItem() {
        return ExceptionItem;
    }

    public void setExceptionItem(List<CarItemBean> exceptionItem) {
        ExceptionItem = exceptionItem;
    }
}
