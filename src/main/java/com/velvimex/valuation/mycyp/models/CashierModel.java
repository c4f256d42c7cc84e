/*
 * Drives the cashier's server calls: settle an order, fetch the order's payment status, fetch a
 * loan product description, request a card-payment SMS code, then pay by card with that code or
 * pay through another channel. Each public method posts a string-keyed HashMap through
 * RetrofitClinetImpl and answers via InterfaceManage.CallBackCommon. It calls back on result code
 * 10000 and otherwise shows a toast. Both status methods share the private getPayStatus, which
 * passes the raw reply or null upward. Both payment methods share pay, which also requires a
 * non-null Data.
 */
package com.velvimex.valuation.mycyp.models;

import android.content.Context;
import android.os.Bundle;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.ParameterUtils;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.businesscomponents.api.URLBuilder;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.velvimex.valuation.mycyp.bean.CoinCreditPaymentBean;
import com.velvimex.valuation.mycyp.bean.CreditProductDetailsBean;
import com.velvimex.valuation.mycyp.bean.SendMessageBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import java.util.HashMap;

/**
 * 收银台数据: 订单支付状态、订单结算、银行卡支付短信验证码与支付、代金币/信用/银联/微信支付、金融产品详情。
 * 接口返回 ResultCode 10000 时把数据交给回调, 否则提示服务端的说明, 不回调 (getOrderPayFinallyStatus 回调 null)
 */
public class CashierModel {

    /**
     * 接口成功的结果码
     */
    public static final int SUCCESS_CODE = 10000;

    private Context mContext = null;
    /**
     * Same double-checked lazy singleton as BindCardModel; volatile keeps other threads from
     * seeing a half-built instance.
     */
    private static volatile CashierModel instance = null;

    private CashierModel() {

    }

    public static CashierModel getInstance() {
        if (instance == null) {
            synchronized (CashierModel.class) {
                if (instance == null)
                    instance = new CashierModel();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 订单结算提交
     *
     * @param isCoupon 是否使用优惠券 1 使用 0 未使用
     */
    public void submitOrderSettlement(final Context context, String batchId, String orderId, int itemType, int couponDiscount, int isCoupon,
                                      int aucid, final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("batchId", batchId);
        params.put("orderId", orderId);
        // Numbers go out as decimal text, for example couponDiscount 500 becomes "500"; isCoupon
        // is sent as given, with no check that it is 0 or 1.
        params.put("itemType", itemType + "");
        params.put("couponDiscount", couponDiscount + "");
        params.put("isCoupon", isCoupon + "");
        params.put("aucid", aucid + "");
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executePost(context.getString(R.string.submit_order_settlement),
                params, new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity entity) {
                        // The reply is read only as CYPBaseEntity, so the caller gets just the
                        // result code and description.
                        if (entity != null && entity.getResultCode() == SUCCESS_CODE) {
                            callBackCommon.getCallBackCommon(entity);
                        } else {
                            showError(context, entity);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network failures show a toast and never call back.
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 收银台数据 (订单支付状态), 回调得到 CashiesDataBean.DataBean; bundle 中的来源 (cashierpaysource) 一起上传
     */
    public void cashierGetOrderPayStatus(final Context context, String orderId, int rechargeItems, Bundle bundle,
                                         final InterfaceManage.CallBackCommon callBackCommon) {
        // A null bundle sends an empty source. A bundle without the key sends "0", since
        // Bundle.getInt defaults to 0, and a stored 3 is sent as "3".
        String paySource = bundle != null ? bundle.getInt("cashierpaysource") + "" : "";
        getPayStatus(context, orderId, paySource, rechargeItems, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                // getPayStatus gives null when the request failed; this path then returns with no
                // toast and no callback, so the caller hears nothing.
                if (mData == null) {
                    return;
                }
                // getPayStatus only ever passes a CashiesDataBean or null, so after the null check
                // this cast cannot fail.
                CashiesDataBean cashiesDataBean = (CashiesDataBean) mData;
                // Needs code 10000 and a non-null Data; a success reply without Data is toasted as
                // an error.
                if (cashiesDataBean.getResultCode() == SUCCESS_CODE && cashiesDataBean.getData() != null) {
                    callBackCommon.getCallBackCommon(cashiesDataBean.getData());
                } else {
                    showError(context, cashiesDataBean);
                }
            }
        });
    }

    /**
     * 支付结果页返回时重新获取订单支付状态 (订单号、支付项目和来源取自 bundle), 回调得到 CashiesDataBean.DataBean, 失败时为 null
     */
    public void getOrderPayFinallyStatus(Context context, Bundle bundle, final InterfaceManage.CallBackCommon callBackCommon) {
        // bundle must not be null, because it is read directly. Missing int keys read as 0 and a
        // missing order id reads as null.
        getPayStatus(context, bundle.getString("cashierpayorderId"), bundle.getInt("cashierpaysource") + "", bundle.getInt("cashierpayfor"),
                new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object mData) {
                        CashiesDataBean cashiesDataBean = (CashiesDataBean) mData;
                        // Unlike cashierGetOrderPayStatus, this path always calls back and shows
                        // no toast. It passes Data on code 10000, which may itself be null, and
                        // otherwise null for a failed request or any other code.
                        if (cashiesDataBean != null && cashiesDataBean.getResultCode() == SUCCESS_CODE) {
                            callBackCommon.getCallBackCommon(cashiesDataBean.getData());
                        } else {
                            callBackCommon.getCallBackCommon(null);
                        }
                    }
                });
    }

    /**
     * 获取订单支付状态, 回调得到整个 CashiesDataBean, 请求失败时为 null
     */
    private void getPayStatus(Context context, String orderId, String paySource, int rechargeItems, final InterfaceManage.CallBackCommon callBackCommon) {
        // ParameterUtils builds the whole request map from a URLBuilder.GetPayStatus holding the
        // three values, instead of a hand-filled HashMap as in the other methods.
        HashMap<String, String> map = ParameterUtils.getInstance().setRequestWholeParams(new URLBuilder.GetPayStatus(orderId, paySource, rechargeItems));
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.get_pay_status), map,
                new CoreRetrofitClient.ResponseCallBack<CashiesDataBean>() {
                    @Override
                    public void onSucceess(CashiesDataBean cashiesDataBean) {
                        // Passes the reply untouched, including codes other than 10000, so each
                        // caller applies its own rule.
                        callBackCommon.getCallBackCommon(cashiesDataBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A network failure becomes null, which the two callers handle
                        // differently.
                        callBackCommon.getCallBackCommon(null);
                    }
                });
    }

    /**
     * 金融产品详情, 回调得到展示的说明文字
     */
    public void getCreditProductDetails(final Context context, int creditAmount, int repaymentType, double financeRate,
                                        final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("creditAmount", creditAmount + "");
        params.put("repaymentType", repaymentType + "");
        // A double becomes text through Double.toString, for example 0.5 gives "0.5", 6.0 gives
        // "6.0" and 0.0001 gives "1.0E-4".
        params.put("financeRate", financeRate + "");
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.get_credit_product_details),
                params, new CoreRetrofitClient.ResponseCallBack<CreditProductDetailsBean>() {
                    @Override
                    public void onSucceess(CreditProductDetailsBean bean) {
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE) {
                            // Passes Data, the description string, which may be null even on code
                            // 10000.
                            callBackCommon.getCallBackCommon(bean.getData());
                        } else {
                            showError(context, bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 银行卡支付: 给银行卡预留手机发短信验证码, 回调得到 SendMessageBean.DataBean (收款单号、交易号、提示)。
     * 再次获取时带上次的收款单号 cypIncomeNo 和交易号 payId
     *
     * @param type 验证方式 (2 短信)
     */
    public void getMessageVerification(final Context context, int rechargeItems, String cardPhoneNo, int type, String payUserAccountId, int amount,
                                       String orderId, String cypIncomeNo, String payId, int actionMode, String serviceFrom,
                                       final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rechargeItems", rechargeItems + "");
        params.put("cardPhoneNo", cardPhoneNo);
        params.put("type", type + "");
        params.put("payUserAccountId", payUserAccountId);
        // amount is an int, so it goes out as whole-number text, for example 1999 becomes "1999";
        // no unit is set here.
        params.put("amount", amount + "");
        params.put("orderId", orderId);
        params.put("cypIncomeNo", cypIncomeNo);
        params.put("payId", payId);
        // The actionMode argument travels under the key auctionMode, as it does in cashierQuickPay
        // and cashierPayCurrentPay.
        params.put("auctionMode", actionMode + "");
        params.put("serviceFrom", serviceFrom);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executePost(context.getString(R.string.cashier_send_message),
                params, new CoreRetrofitClient.ResponseCallBack<SendMessageBean>() {
                    @Override
                    public void onSucceess(SendMessageBean bean) {
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE && bean.getData() != null) {
                            callBackCommon.getCallBackCommon(bean.getData());
                        } else {
                            // A failure shows the code-sending message plus the server
                            // description, not showError's network prompt, and does not call back.
                            DialogUtils.showNetErrorToast(context, context.getString(R.string.message_code_send_failed),
                                    bean != null ? bean.getStateDescription() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 银行卡支付: 用短信验证码确认交易, 回调得到 CoinCreditPaymentBean.DataBean (tradeStatus 1 成功 3 失败)
     */
    public void cashierQuickPay(final Context context, String tradeId, String smsCode, String payUserAccountId, int amount, String orderId,
                                String cypIncomeNo, int actionMode, int rechargeItems, String serviceFrom,
                                final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tradeId", tradeId);
        params.put("smsCode", smsCode);
        params.put("payUserAccountId", payUserAccountId);
        params.put("amount", amount + "");
        params.put("orderId", orderId);
        params.put("cypIncomeNo", cypIncomeNo);
        params.put("auctionMode", actionMode + "");
        params.put("rechargeItems", rechargeItems + "");
        params.put("serviceFrom", serviceFrom);
        // Shares pay with cashierPayCurrentPay, so both answer with CoinCreditPaymentBean.DataBean
        // and need code 10000 plus a non-null Data.
        pay(context, context.getString(R.string.cashier_quick_pay), params, callBackCommon);
    }

    /**
     * 代金币 (2)、信用 (7)、银联pos (11)、微信 (45) 支付, 回调得到 CoinCreditPaymentBean.DataBean
     */
    public void cashierPayCurrentPay(final Context context, String payReason, int payType, int payCount, String orderId, int actionMode,
                                     int finalOffer, int creditProductId, int rechargeItems, String serviceFrom,
                                     final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payReason", payReason);
        // payType picks the channel; nothing here checks that it is one of 2, 7, 11 or 45.
        params.put("payType", payType + "");
        params.put("payCount", payCount + "");
        params.put("orderId", orderId);
        params.put("auctionMode", actionMode + "");
        params.put("finalOffer", finalOffer + "");
        params.put("creditProductId", creditProductId + "");
        params.put("rechargeItems", rechargeItems + "");
        params.put("serviceFrom", serviceFrom);
        pay(context, context.getString(R.string.cashier_pay_current_pay), params, callBackCommon);
    }

    /**
     * Posts with setRetrofitLoading(true) and calls back only with a non-null Data on code 10000.
     * The caller still has to read tradeStatus, because code 10000 alone does not mean the payment
     * succeeded.
     */
    private void pay(final Context context, String url, HashMap<String, String> params, final InterfaceManage.CallBackCommon callBackCommon) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executePost(url,
                params, new CoreRetrofitClient.ResponseCallBack<CoinCreditPaymentBean>() {
                    @Override
                    public void onSucceess(CoinCreditPaymentBean bean) {
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE && bean.getData() != null) {
                            callBackCommon.getCallBackCommon(bean.getData());
                        } else {
                            showError(context, bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network failures show the generic prompt and never call back, so a
                        // caller waiting on the payment result gets no callback.
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * Shows the generic network prompt, plus the server description when a reply exists or null
     * when it does not.
     */
    private static void showError(Context context, CYPBaseEntity entity) {
        DialogUtils.showNetErrorToast(context, context.getString(R.string.net_error_prompt), entity != null ? entity.getStateDescription() : null);
    }
}
