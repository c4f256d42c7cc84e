/*
 * Static helpers that start the payment, report and history activities with their Intent extras.
 * The extra keys must match what the target activities read; MaintenancerRecordActivity, for
 * example, reads "url" and "newReportState". Several argument names differ from their keys: client
 * goes to "isTool", carMan to "carId" and isFrom to "isDetails". Each helper builds its Intent
 * from the given Activity and starts it at once, with no result expected.
 */
package com.velvimex.valuation.servicehall.utils;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.valuation.servicehall.mvpactivity.MaintenanceHistoryActivity;
import com.velvimex.valuation.servicehall.mvpactivity.MaintenancerRecordActivity;
import com.velvimex.valuation.servicehall.mvpactivity.OnlinePaymentActivity;

/**
 * 4S 维保查询各页面之间的跳转
 */
public class FourSIntent {

    /**
     * 新的查询去支付 (还没有订单)
     *
     * @param isNewReport 是否查询最新报告
     * @param carMan      品牌
     * @param carVin      车架号
     * @param orderId     订单号, 没有时为 ""
     * @param isFrom      支付信息的来源 (传给支付页的 isDetails)
     */
    public static void gotoPayment(Activity activity, String isNewReport, String carMan, String carVin, String orderId, String isFrom) {
        // This overload takes carMan before carVin and swaps them when forwarding. It fixes client
        // to "1" and isSecondPay to 0.
        gotoPayment(activity, isNewReport, "1", carVin, carMan, isFrom, orderId, 0);
    }

    /**
     * 去支付
     *
     * @param client      是否从工具页发起 (支付页的 isTool)
     * @param carMan      品牌 (支付页的 carId)
     * @param isSecondPay 已下单未支付的订单再次支付时为 1
     */
    public static void gotoPayment(Activity activity, String isNewReport, String client, String carVin, String carMan,
                                   String isFrom, String orderId, int isSecondPay) {
        Intent intent = new Intent(activity, OnlinePaymentActivity.class);
        intent.putExtra("isNewReport", isNewReport);
        intent.putExtra("isTool", client);
        intent.putExtra("carVin", carVin);
        intent.putExtra("carId", carMan);
        intent.putExtra("isDetails", isFrom);
        intent.putExtra("orderId", orderId);
        // This key is upper case, unlike the other keys, so the reading side has to use the same
        // spelling.
        intent.putExtra("IS_SECOND_PAY", isSecondPay);
        activity.startActivity(intent);
    }

    /**
     * 打开报告
     */
    public static void gotoFourS(Activity activity, String url) {
        // Without newReportState the report page defaults to the done state and loads the url at
        // once.
        Intent intent = new Intent(activity, MaintenancerRecordActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 打开报告, newReportState 为报告状态 (FourSData.STATE_*), 查询中时页面显示等待提示
     */
    public static void gotoFourS(Activity activity, String url, int newReportState) {
        Intent intent = new Intent(activity, MaintenancerRecordActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("newReportState", newReportState);
        activity.startActivity(intent);
    }

    /**
     * 打开报告, 带来源和新报告的 id
     */
    public static void gotoFourS(Activity activity, String url, int isFrom, String newReportId) {
        // Adds the source and the new report id as extras beside the url.
        Intent intent = new Intent(activity, MaintenancerRecordActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFrom", isFrom);
        intent.putExtra("newReportId", newReportId);
        activity.startActivity(intent);
    }

    /**
     * 查询记录
     */
    public static void gotoHistory(Activity activity) {
        // No extras are passed; the history page starts from its first page.
        activity.startActivity(new Intent(activity, MaintenanceHistoryActivity.class));
    }
}
