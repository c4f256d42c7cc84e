/*
 * Dialog that takes the SMS code for a bank-card payment, lets the user ask for a new code after a
 * 60-second countdown, and submits the payment through CashierModel. The constructor builds the
 * views and starts the countdown at once. A resend replaces the trade and receipt ids that the
 * confirm step later sends. On a payment reply the dialog closes, writes the mapped status and the
 * amount into the caller's Bundle, and opens the order payment status page. Dismissing the dialog
 * cancels the countdown.
 */
package com.velvimex.valuation.mycyp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.mycyp.activitys.cashierpay.OrderStatusOfPaymentActivity;
import com.velvimex.valuation.mycyp.bean.CoinCreditPaymentBean;
import com.velvimex.valuation.mycyp.bean.SendMessageBean;
import com.velvimex.valuation.mycyp.models.CashierModel;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 银行卡支付的短信验证: 输入发到银行卡预留手机的验证码确认支付, 60 秒后可重新获取。
 * 支付有结果后到订单支付状态页 (payStatus: 1001 成功, 1002 失败, 1005 待银行处理; money 为本次支付金额)
 */
public class MessageVerificationDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    /**
     * Not final: a resend replaces tradeId, cypIncomeNo and payId with the ids from the new reply.
     */
    private String tradeId;
    private final String cardPhoneNo;
    private final String payUserAccountId;
    /**
     * Sent with both requests and passed to the status page as money.
     */
    private final int toPayAmount;
    private final String orderId;
    private String cypIncomeNo;
    private String payId;
    private final int actionMode;
    private final int rechargeItems;
    private final String serviceFrom;
    /**
     * 收银台的参数 (订单号、支付项目等), 带上支付结果交给订单支付状态页
     */
    private final Bundle mBundle;

    private final TextView tipsTv;
    private final EditText codeEt;
    private final TextView timerTv;
    /**
     * Replaced on every restart; stopTime cancels the current one.
     */
    private CountDownTimer mCountDownTimer;
    private final CashierModel mCashierModel;

    public MessageVerificationDialog(Activity activity, String tradeId, String tips, String cardPhoneNo, String payUserAccountId, int toPayAmount,
                                     String orderId, String cypIncomeNo, String payId, int actionMode, int rechargeItems, String serviceFrom,
                                     Bundle bundle) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.tradeId = tradeId;
        this.cardPhoneNo = cardPhoneNo;
        this.payUserAccountId = payUserAccountId;
        this.toPayAmount = toPayAmount;
        this.orderId = orderId;
        this.cypIncomeNo = cypIncomeNo;
        this.payId = payId;
        this.actionMode = actionMode;
        this.rechargeItems = rechargeItems;
        this.serviceFrom = serviceFrom;
        this.mBundle = bundle;
        mCashierModel = CashierModel.getInstance();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message_verification);
        // Touches outside the dialog do not close it; the cancel text and a payment reply do.
        setCanceledOnTouchOutside(false);
        tipsTv = (TextView) findViewById(R.id.message_dialog_tips_tv);
        codeEt = (EditText) findViewById(R.id.message_dialog_code_et);
        timerTv = (TextView) findViewById(R.id.message_dialog_timer_tv);
        Button confirmBtn = (Button) findViewById(R.id.message_dialog_confirm_btn);
        TextView cancelTv = (TextView) findViewById(R.id.message_dialog_cancel_tv);
        // The code field accepts at most 6 characters.
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        tipsTv.setText(tips);
        timerTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Cancelling the timer on dismiss keeps onTick and onFinish from updating timerTv after
        // the dialog is gone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTime();
            }
        });
        // The countdown starts as soon as the dialog is built, before any resend.
        updateTime();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The three listeners set in the constructor all arrive here and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.message_dialog_timer_tv:
                getSmsCode();
                break;
            case R.id.message_dialog_confirm_btn:
                confirmPay();
                break;
            case R.id.message_dialog_cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 60 秒重新获取验证码倒计时
     */
    private void updateTime() {
        // Cancelling first keeps a resend from leaving two timers writing to timerTv.
        stopTime();
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division of the remaining milliseconds: 42,700 ms shows 42s.
                timerTv.setText(l / 1000 + "s后重新获取");
                timerTv.setClickable(false);
            }

            @Override
            public void onFinish() {
                timerTv.setText("重新获取");
                // Resend becomes tappable again once the countdown ends.
                timerTv.setClickable(true);
            }
        };
        mCountDownTimer.start();
    }

    private void stopTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 重新获取验证码: 同一笔交易
     */
    private void getSmsCode() {
        // The reply's trade id fills both payId and tradeId, and the countdown restarts for the
        // new code.
        mCashierModel.getMessageVerification(activity, rechargeItems, cardPhoneNo, 2, payUserAccountId, toPayAmount, orderId, cypIncomeNo, payId,
                actionMode, serviceFrom, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object mData) {
                        SendMessageBean.DataBean data = (SendMessageBean.DataBean) mData;
                        cypIncomeNo = data.getReceiptId();
                        payId = data.getTradeId();
                        tradeId = data.getTradeId();
                        tipsTv.setText(data.getTips());
                        updateTime();
                    }
                });
    }

    /**
     * 确认支付
     */
    private void confirmPay() {
        String smsCode = codeEt.getText().toString().trim();
        // A blank or all-space code shows a prompt and sends nothing.
        if (TextUtils.isEmpty(smsCode)) {
            DialogUtils.showToast(activity, activity.getString(R.string.please_input_verification_code));
            return;
        }
        mCashierModel.cashierQuickPay(activity, tradeId, smsCode, payUserAccountId, toPayAmount, orderId, cypIncomeNo, actionMode, rechargeItems,
                serviceFrom, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object mData) {
                        CoinCreditPaymentBean.DataBean data = (CoinCreditPaymentBean.DataBean) mData;
                        if (!TextUtils.isEmpty(data.getMessage())) {
                            DialogUtils.showToast(activity, data.getMessage());
                        }
                        // Dismissing here also stops the countdown through the dismiss listener.
                        dismiss();
                        int payStatus;
                        // Trade status 1 maps to 1001 and 3 to 1002; any other value, e.g. 2, maps
                        // to 1005.
                        if (data.getTradeStatus() == 1) {
                            payStatus = 1001;
                        } else if (data.getTradeStatus() == 3) {
                            payStatus = 1002;
                        } else {
                            payStatus = 1005;
                        }
                        // Writes into the caller's Bundle, so the status page receives the cashier
                        // parameters plus payStatus and money.
                        mBundle.putInt("payStatus", payStatus);
                        mBundle.putInt("money", toPayAmount);
                        OrderStatusOfPaymentActivity.startOrderStatusOfPaymentActivity(activity, mBundle);
                    }
                });
    }
}
