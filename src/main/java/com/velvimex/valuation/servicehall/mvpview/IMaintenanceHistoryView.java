/*
 * Page contract used by MaintenanceHistoryPresenter for list paging, toasts, the 60-day choice
 * dialog, and navigation to payment or the report.
 */
package com.velvimex.valuation.servicehall.mvpview;

import com.velvimex.valuation.servicehall.models.bean.FourSData;

import java.util.List;

/**
 * 4S 维保查询记录页面
 */
public interface IMaintenanceHistoryView {

    /**
     * 一次加载结束, isLoadMore: 是否还有下一页
     */
    void resetPullToRefreshListViewLoop(boolean isLoadMore);

    /**
     * 加载失败
     */
    void noHistoryData();

    /**
     * 追加一页记录
     */
    void appendData(List<FourSData> fourSdata, boolean isEnd);

    void clearData();

    /**
     * 该车 60 天内已有报告: 选择重新查询 (支付) 或查看旧报告 (oldReportUrl)
     */
    void showQueryDialog(String oldReportUrl, String carVin, String carMan);

    /**
     * An existing unpaid order passes its orderId with isSecondPay 1. A new query passes an empty
     * orderId with 0.
     */
    void gotoPayment(String isnewReport, String client, String carVin, String carMan, String isFrom, String orderId, int isSecondPay);

    void showToast(String msg);

    /**
     * 打开报告, newReportState 为报告状态 (FourSData.STATE_*)
     */
    void gotoFourS(String url, int newReportState);

    void gotoFourS(String url);

    void gotoFourS(String url, int isFrome, String newReportId);
}
