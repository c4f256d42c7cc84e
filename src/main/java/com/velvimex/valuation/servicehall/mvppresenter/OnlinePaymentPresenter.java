/*
 * Drives the payment page of a 4S maintenance query. getFourSPayInfo loads the amounts for
 * display. submitOrder posts the order with the chosen pay method. When the server reports it
 * already paid, submitOrder finishes at the report or the history. Otherwise it hands the server's
 * order id and payTimes plus one to the view, then starts WeChat pay or shows the alipay dialog.
 * The view keeps the order id, pay type and count between submissions, and the next submitOrder
 * call has to pass them back. backOnlinePaymentResult maps a returned resultStatus extra to the
 * view's empty, success or failure handlers.
 */
package com.velvimex.valuation.servicehall.mvppresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.pay.PayDialogUtils;
import com.velvimex.valuation.basecomponents.utils.pay.WXPayUtils;
import com.velvimex.valuation.servicehall.models.bean.FourSOrderBean;
import com.velvimex.valuation.servicehall.models.bean.FourSPayInfoBean;
import com.velvimex.valuation.servicehall.mvpview.IOnlinePaymentView;

import java.util.HashMap;
import java.util.Map;

/**
 * 4S 维保查询在线支付: 读取支付信息, 下单并用代金币、微信或支付宝支付
 */
public class OnlinePaymentPresenter extends CYPBasePresenter<IOnlinePaymentView> {

    /**
     * 支付宝返回的支付成功状态
     */
    private static final String ALIPAY_SUCCESS = "9000";

    public OnlinePaymentPresenter(Context context) {
        super(context);
    }

    /**
     * 应付金额、优惠金额、代金币余额和是否已到代金币的每日上限
     */
    public void getFourSPayInfo(String isDetails) {
        Map<String, String> params = new HashMap<>();
        // isDetails is forwarded as given; FourSIntent fills it from the caller's isFrom.
        params.put("isDetails", isDetails);
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().executeGet(mContext.getString(R.string.get_four_s_pay_info),
                params, new CoreRetrofitClient.ResponseCallBack<FourSPayInfoBean>() {
                    @Override
                    public void onSucceess(FourSPayInfoBean bean) {
                        if (mView == null) {
                            return;
                        }
                        if (bean != null && bean.getResultCode() == 0 && bean.getData() != null) {
                            mView.showPayInfo(bean.getData());
                        } else {
                            mView.showToast(mContext.getString(R.string.get_data_abnormal));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mContext.getString(R.string.net_error_prompt));
                        }
                    }
                });
    }

    /**
     * 下单支付. 代金币在服务端直接扣除, 支付完成后打开报告 (报告未生成时到查询记录);
     * 微信和支付宝先生成订单, 再调起支付客户端, 结果由 backOnlinePaymentResult 处理
     *
     * @param payTimes  本订单已发起支付的次数
     * @param payType   djb 代金币, weixin 微信, alipay 支付宝
     * @param orderType 2 代金币, 3 微信或支付宝
     * @param carId     品牌
     */
    public void submitOrder(final int payTimes, final String payType, String orderId, final String orderType, String isNewReport,
                            String isTool, String carVin, String carId) {
        // Every value is sent as a string, and payTimes is converted from its int.
        Map<String, String> params = new HashMap<>();
        params.put("payTimes", payTimes + "");
        params.put("payType", payType);
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        params.put("isNewReport", isNewReport);
        params.put("isTool", isTool);
        params.put("carVin", carVin);
        params.put("carId", carId);
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().executePost(mContext.getString(R.string.submit_four_s_order),
                params, new CoreRetrofitClient.ResponseCallBack<FourSOrderBean>() {
                    @Override
                    public void onSucceess(FourSOrderBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // The toast prefers the server's own description and falls back to the
                        // generic message when it is empty or the response is null.
                        if (bean == null || bean.getData() == null || bean.getResultCode() != 0) {
                            mView.showToast(bean != null && !TextUtils.isEmpty(bean.getStateDescription())
                                    ? bean.getStateDescription() : mContext.getString(R.string.get_data_abnormal));
                            return;
                        }
                        FourSOrderBean.DataBean data = bean.getData();
                        // payState 1 means the order is already paid. With a report url the report
                        // opens; with an empty url the query history opens.
                        if (data.getPayState() == 1) {
                            mView.showToast(mContext.getString(R.string.pay_successed));
                            if (!TextUtils.isEmpty(data.getReportUrl())) {
                                mView.gotoFours(data.getReportUrl());
                            } else {
                                mView.gotoHistory();
                            }
                            return;
                        }
                        // 订单已生成, 再次支付时用同一订单
                        mView.resetOrder(data.getOrderId(), orderType, payType);
                        // The count moves up by one for each order the server creates. A first
                        // submit with payTimes 0 leaves the view holding 1 for any retry.
                        mView.resetPayTimes(payTimes + 1);
                        // Only "weixin" starts WeChat pay. Every other payType whose payState is
                        // not 1 reaches the alipay dialog branch.
                        if ("weixin".equals(payType)) {
                            // 2: 4S 维保查询
                            new WXPayUtils((Activity) mContext, 2).doPay(data.getAppid(), data.getPartnerid(), data.getPrepayid(),
                                    data.getPackages(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                        } else {
                            // 本程序没有支付宝 SDK, 按没有支付宝客户端处理, 不支付
                            PayDialogUtils.showDialog(mContext, "alipay");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mContext.getString(R.string.net_error_prompt));
                        }
                    }
                });
    }

    /**
     * 支付客户端返回的结果 (resultStatus): 空时提示数据异常, 9000 为支付成功, 其它为失败
     */
    public void backOnlinePaymentResult(Intent intent) {
        // A null or empty status takes the first branch.
        String resultStatus = intent.getStringExtra("resultStatus");
        if (TextUtils.isEmpty(resultStatus)) {
            mView.alipayResultEmpty();
        } else if (ALIPAY_SUCCESS.equals(resultStatus)) {
            mView.alipaySuccessed();
            // After a success the page moves on to the query history.
            mView.gotoHistory();
        } else {
            mView.alipayFailed(resultStatus);
        }
    }
}
