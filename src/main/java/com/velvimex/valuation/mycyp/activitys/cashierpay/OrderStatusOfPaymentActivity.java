/*
 * Shows the outcome of a payment, either a service-fee top-up (cashierpayfor 3) or a car payment,
 * from a payStatus code in a static Bundle. The Bundle is set by
 * startOrderStatusOfPaymentActivity. init chooses processPayServiceResult or processPayCarResult
 * to set the icon, the status text and the amount. The confirm button and the back key both go
 * through confirmToWhere. That method either closes the screen after posting
 * FinishCashierPayResultEvent on EventBus, or asks CashierModel for the order's latest status and
 * follows its toWhere value: to the settlement screen, to the cashier through GotoCashierEvent, or
 * back to the source.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.velvimex.valuation.mycyp.models.CashierModel;
import com.velvimex.valuation.mycyp.utils.FinishCashierPayResultEvent;
import com.velvimex.valuation.mycyp.utils.GotoCashierEvent;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

/**
 * 订单支付状态
 */
@NBSInstrumented
public class OrderStatusOfPaymentActivity extends CYPActivity {

    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.status_icon_iv)
    ImageView status_icon_iv;
    @ViewInject(id = R.id.status_tv)
    TextView status_tv;
    @ViewInject(id = R.id.order_price_tv)
    TextView order_price_tv;
    @ViewInject(id = R.id.order_status_back_btn)
    Button order_status_back_btn;

    public NBSTraceUnit _nbs_trace;
    /**
     * payStatus code read in init. confirmToWhere's helpers use it to decide whether to query the
     * order again.
     */
    private int payResult;
    /**
     * Amount from the money key, shown in the result texts.
     */
    private int amount;
    /**
     * The cashierpayfor value. 3 means a service-fee top-up and 4 always returns to the source.
     * getPayStatus acts only on 1 and 3, and every value except 3 shows car-payment results.
     */
    private int rechargeItems;

    /**
     * Static so the caller's Bundle reaches the instance Android creates. getPayStatus and the
     * forwarding paths reuse this same object and add to it.
     */
    private static Bundle mBundle;
    private CashierModel mCashierModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_status_of_payment);
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 初始化资源
     */
    private void init() {
        mCashierModel = CashierModel.getInstance();
        mCashierModel.setContext(this);
        // With the title-bar back control hidden, the button and the back key are the exits, and
        // both run confirmToWhere.
        ll_back.setVisibility(View.GONE);
        tv_title.setText("我的订单");
        // Without a Bundle no result is filled in, and rechargeItems and payResult stay 0.
        if (mBundle != null) {
            rechargeItems = mBundle.getInt("cashierpayfor");
            //处理充值服务费结果
            if (rechargeItems == 3) {
                processPayServiceResult();
            } else {//处理支付车款后结果
                processPayCarResult();
            }
        }
    }

    /**
     * 处理充值服务费结果
     * 1001 支付成功展示 代表 "已支付" 的icon图 和 状态描述
     * 1002 支付失败展示 代表 "支付失败" 的icon图和 状态描述
     * 1003 重复支付
     * 1004 融资提交时展示
     * 1005 支付码支付成功但是银行处理待完成  展示支付成功icon和信息提示，不展示金额控件
     */
    private void processPayServiceResult() {
        // payStatus defaults to 0, which matches no branch and leaves the views as inflated.
        payResult = mBundle.getInt("payStatus", 0);
        amount = mBundle.getInt("money");

        if (payResult == 1001) {
            setViewVisibility(true);
            status_icon_iv.setImageResource(R.mipmap.payed_success);
            status_tv.setText("支付成功");
            // %,d groups the digits, so an amount of 25000 shows as ¥25,000元 in a comma-grouping
            // locale.
            order_price_tv.setText("¥" + String.format("%,d", amount) + "元");

        } else if (payResult == 1002) {
            setViewVisibility(true);
            status_icon_iv.setImageResource(R.mipmap.payed_failed);
            status_tv.setText("支付失败");
            order_price_tv.setText("¥" + String.format("%,d", amount) + "元");

        } else if (payResult == 1003) {
            // For a duplicate payment, the icon and the amount are hidden and only the
            // already-paid text is shown.
            setViewVisibility(false);
            status_tv.setText(getString(R.string.already_success_payed));

        } else if (payResult == 1004) {
            setViewVisibility(true);
            // INVISIBLE hides the amount but keeps its space in the layout.
            order_price_tv.setVisibility(View.INVISIBLE);// 融资提交时隐藏 订单支付金额 的显示
            status_icon_iv.setImageResource(R.mipmap.credit_already_subit);
            String creditResult = mBundle.getString("creditResult");
            // Without creditResult text, status_tv keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(creditResult)) {//有融资提示语时才展示
                status_tv.setText(mBundle.getString("creditResult"));
            }

        } else if (payResult == 1005) {
            // This branch does not call setViewVisibility. It shows the icon itself and moves the
            // amount into the status text, so 8000 appears as 8,000 inside the message.
            status_icon_iv.setImageResource(R.mipmap.payed_success);// 支付码的时候在提示语中显示金额
            status_icon_iv.setVisibility(View.VISIBLE);// 需要添加显示
            order_price_tv.setVisibility(View.INVISIBLE);
            status_tv.setText("您此次支付金额" + String.format("%,d", amount) + "元，请等待银行处理");
        }
    }

    /**
     * 处理支付车款后结果
     * 1001 支付成功展示 代表 "已支付" 的icon图 和 状态描述
     * 1002 支付失败展示 代表 "支付失败" 的icon图和 状态描述
     * 1003 重复支付 展示 已支付
     * 1004 融资提交时展示
     * 1005 订单支付码支付成功但是银行处理待完成 展示支付成功icon和信息提示，不展示金额控件
     */
    private void processPayCarResult() {
        // The codes and display match processPayServiceResult. The two differ only in how
        // confirmToWhere later treats each code.
        payResult = mBundle.getInt("payStatus", 0);
        amount = mBundle.getInt("money");

        if (payResult == 1001) {
            setViewVisibility(true);
            status_icon_iv.setImageResource(R.mipmap.payed_success);
            status_tv.setText("支付成功");
            order_price_tv.setText("¥" + String.format("%,d", amount) + "元");
        } else if (payResult == 1002) {
            setViewVisibility(true);
            status_icon_iv.setImageResource(R.mipmap.payed_failed);
            status_tv.setText("支付失败");
            order_price_tv.setText("¥" + String.format("%,d", amount) + "元");
        } else if (payResult == 1003) {
            setViewVisibility(false);
            status_tv.setText(getString(R.string.already_success_payed));

        } else if (payResult == 1004) {
            setViewVisibility(true);
            order_price_tv.setVisibility(View.INVISIBLE);// 融资提交时隐藏 订单支付金额 的显示
            status_icon_iv.setImageResource(R.mipmap.credit_already_subit);
            String creditResult = mBundle.getString("creditResult");
            if (!TextUtils.isEmpty(creditResult)) //有融资提示语时才展示
            {
                status_tv.setText(mBundle.getString("creditResult"));
            }

        } else if (payResult == 1005) {
            status_icon_iv.setImageResource(R.mipmap.payed_success);// 支付码的时候在提示语中显示金额
            status_icon_iv.setVisibility(View.VISIBLE);// 需要添加显示
            order_price_tv.setVisibility(View.INVISIBLE);
            status_tv.setText("您此次支付金额" + String.format("%,d", amount) + "元，请等待银行处理");
        }
    }

    /**
     * 绑定相关事件监听
     */
    private void setListener() {
        order_status_back_btn.setOnClickListener(this);
    }

    /**
     * 点击事件触发区域
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_status_back_btn:
                confirmToWhere();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 根据是否有状态显示icon即金额
     */
    private void setViewVisibility(boolean isShow) {
        // INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
        if (isShow) {
            status_icon_iv.setVisibility(View.VISIBLE);
            order_price_tv.setVisibility(View.VISIBLE);
        } else {
            status_icon_iv.setVisibility(View.INVISIBLE);
            order_price_tv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 根据支付类型和支付结果决定返回的去向
     */
    private void confirmToWhere() {
        // rechargeItems 4 always returns to the source. For 3 and every other value, the result
        // depends on payResult.
        if (rechargeItems == 4) {
            backPaySourceActivity();
        } else if (rechargeItems == 3) {
            payServiceCharge();
        } else {
            payCarCharge();
        }
    }

    /**
     * 支付车款后
     */
    private void payCarCharge() {
        // For car payments, success, failure and bank-pending query the order again. 1003, 1004
        // and any other code go straight back.
        if (payResult == 1001
                || payResult == 1002
                || payResult == 1005) {
            getPayStatus();
        } else {//重复付款 或者 融资提交后   点击返回都是返回到源页面
            backPaySourceActivity();
        }
    }

    /**
     * 支付服务费
     */
    private void payServiceCharge() {
        // For service fees, only failure and bank-pending query the order again. Success returns
        // directly.
        if (payResult == 1002
                || payResult == 1005) {
            getPayStatus();
        } else {//支付成功、重复付款 或者 融资提交后   点击返回都是返回到源页面
            backPaySourceActivity();
        }
    }

    /**
     * 重新获取一下当前订单的状态, 根据订单支付状态接口获取的数据来判断去向
     */
    private void getPayStatus() {
        // The shared Bundle is the request input. The callback receives the status DataBean, or
        // null when no data arrived.
        mCashierModel.getOrderPayFinallyStatus(this, mBundle, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                if (mData != null) {
                    CashiesDataBean.DataBean mDataBean = (CashiesDataBean.DataBean) mData;
                    int toWhere = mDataBean.getToWhere();// 0 source  1 order-settlement  2 cashier
                    // When rechargeItems is neither 1 nor 3, a response takes neither branch and
                    // the screen stays as it is.
                    if (rechargeItems == 1) {//支付车款：1 跳转订单结算页，2 去收银台，否则返回来源页
                        if (toWhere == 1) {
                            // The settlement screen receives the same Bundle. This screen is not
                            // finished on this path.
                            OrderSettlementActivity.startOrderSettlementActivity(OrderStatusOfPaymentActivity.this, mBundle);

                        } else if (toWhere == 2) {
                            // The fresh DataBean is stored under CASHIER_DATA, so GotoCashierEvent
                            // carries the latest order data. This screen then closes.
                            mBundle.putSerializable("CASHIER_DATA", mDataBean);
                            EventBus.getDefault().post(new GotoCashierEvent(mBundle));
                            finish();

                        } else {
                            backPaySourceActivity();
                        }

                    } else if (rechargeItems == 3) {//服务费充值过来的 只存在跳去收银台和返回到来源页面
                        if (toWhere == 2) { //跳去收银台
                            mBundle.putSerializable("CASHIER_DATA", mDataBean);
                            EventBus.getDefault().post(new GotoCashierEvent(mBundle));
                            finish();
                        } else { //去来源页
                            backPaySourceActivity();
                        }
                    }

                } else {
                    //没有获取到数据，提示网络错误
                    DialogUtils.showToast(OrderStatusOfPaymentActivity.this, getString(R.string.net_error_prompt));
                }
            }
        });
    }


    /**
     * 返回到来源页面
     */
    private void backPaySourceActivity() {
        // Posts FinishCashierPayResultEvent with 0 on the default EventBus before closing, so
        // subscribers can react to leaving the result flow.
        EventBus.getDefault().post(new FinishCashierPayResultEvent(0));
        finish();
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs confirmToWhere, like the button. Returning true consumes every key,
        // not only back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    //返回键
                confirmToWhere();
                break;
        }
        return true;
    }

    /*************************** 该类外部调用 API begin *****************************/

    public static void startOrderStatusOfPaymentActivity(Activity aty, Bundle bundle) {
        if (aty != null) {
            // The Intent carries no extras, so the new instance reads everything from the static
            // mBundle stored here.
            mBundle = bundle;
            Intent intent = new Intent(aty, OrderStatusOfPaymentActivity.class);
            aty.startActivity(intent);
        }
    }

/*************************** 该类外部调用 API end *****************************/

    @Override
    protected void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only report to the NBS agent around the super call.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
