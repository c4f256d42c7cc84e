/*
 * Payment page contract driven by OnlinePaymentPresenter. It holds the order id, pay type and pay
 * count handed back for the next submit.
 */
package com.velvimex.valuation.servicehall.mvpview;

import com.velvimex.valuation.servicehall.models.bean.FourSShowInfo;

/**
 * 4S 维保查询在线支付页面
 */
public interface IOnlinePaymentView {

    void showToast(String content);

    /**
     * 显示应付金额、优惠和代金币信息
     */
    void showPayInfo(FourSShowInfo fourSShowInfo);

    /**
     * 支付完成, 到查询记录
     */
    void gotoHistory();

    /**
     * 打开报告
     */
    void gotoFours(String reportURL);

    /**
     * 换成服务端生成的订单, 下次提交使用
     */
    void resetOrder(String orderId, String orderType, String payType);

    void alipaySuccessed();

    void alipayFailed(String resultStatus);

    void alipayResultEmpty();

    /**
     * Receives payTimes plus one after each order the server creates.
     */
    void resetPayTimes(int times);
}
