/*
 * Shows the order settlement screen: car model, amount due, instant discounts, the chosen voucher
 * and the resulting order amount, and submits the settlement. Callers pass their data through
 * startOrderSettlementActivity, which stores the Bundle in the static mBundle before starting the
 * screen. init then reads the order id, aucid and the serialized DataBean from that Bundle.
 * setViewData preselects the first voucher and computes orderPrice, and onActivityResult
 * recomputes it when a coupon choice comes back. submit sends the current voucher state to
 * CashierModel, whose callback opens CashierActivity with the same shared Bundle.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.velvimex.valuation.mycyp.models.CashierModel;
import com.velvimex.valuation.mycyp.utils.ActivityCollector;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;

/**
 * 订单结算
 */
@NBSInstrumented
public class OrderSettlementActivity extends CYPActivity {

    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.order_model_tv)
    TextView order_model_tv;
    @ViewInject(id = R.id.order_should_pay_tv)
    TextView order_should_pay_tv;
    @ViewInject(id = R.id.order_minus_rl)
    RelativeLayout order_minus_rl;
    @ViewInject(id = R.id.order_minus_tv)
    TextView order_minus_tv;
    @ViewInject(id = R.id.order_coupon_tv)
    TextView order_coupon_tv;
    @ViewInject(id = R.id.order_price_explain_tv)
    TextView order_price_explain_tv;
    @ViewInject(id = R.id.order_price_tv)
    TextView order_price_tv;
    @ViewInject(id = R.id.order_submit_tv)
    TextView order_submit_tv;

    public NBSTraceUnit _nbs_trace;
    /**
     * Read from the "aucid" key of mBundle and forwarded unchanged to submitOrderSettlement.
     */
    private int intentAucid;
    /**
     * 订单id
     */
    private String orderId = "";
    /**
     * 需应支付
     */
    private int shouldPay = 0;
    /**
     * 订单金额
     */
    private int orderPrice = 0;
    /**
     * 鸡蛋优惠
     */
    private int eggDiscount = 0;
    /**
     * 代金券优惠
     */
    private int couponDiscount = 0;
    /**
     * 批次id
     */
    private String batchId = "";
    /**
     * 选择的优惠券id
     */
    private int selectedCouponId;
    /**
     * 是否使用代金券
     */
    private boolean isUseCoupon = true;
    /**
     * 页面整体数据Bean
     */
    private CashiesDataBean.DataBean mDataBean;
    /**
     * 当前有可用代金券时，默认使用的一张代金券
     */
    private CashiesDataBean.VoucherBean mVoucherBean;
    /**
     * Static so startOrderSettlementActivity can hand the caller's Bundle to the instance that
     * Android creates. It holds the last Bundle passed in, and the submit callback writes
     * isFromSettlement into that same object before passing it to the cashier.
     */
    private static Bundle mBundle;
    private CashierModel mCashierModel = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after setListener, so the whole creation
        // falls inside one trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_settlement);
        ActivityCollector.addActivity(this);
        // init reads the shared Bundle and fills the views, and it calls finish when no order data
        // is present.
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 初始化资源
     */
    private void init() {
        // The shared CashierModel is given this activity as its context before any request is
        // made.
        mCashierModel = CashierModel.getInstance();
        mCashierModel.setContext(this);
        tv_title.setText(getString(R.string.confirm_order));
        // Without a bundle or its order data there is nothing to settle, so the screen closes;
        // submit and the coupon screen need mDataBean.
        if (mBundle != null) {
            orderId = mBundle.getString("cashierpayorderId");
            intentAucid = mBundle.getInt("aucid");
            // CASHIER_DATA holds the serialized DataBean that every amount on this screen is
            // computed from.
            mDataBean = (CashiesDataBean.DataBean) mBundle.getSerializable("CASHIER_DATA");
            if (mDataBean != null) {
                setViewData();
            }
        }
        if (mDataBean == null) {
            finish();
        }
    }

    /**
     * 绑定相关事件监听
     */
    private void setListener() {
        order_coupon_tv.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        order_submit_tv.setOnClickListener(this);
        order_price_explain_tv.setOnClickListener(this);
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
            case R.id.ll_back://返回
                backActivity();
                break;
            case R.id.order_price_explain_tv://价格明细
                priceExplain();
                break;
            case R.id.order_coupon_tv://使用优惠券
                orderAvailableCoupon();
                break;
            case R.id.order_submit_tv://确认提交
                submit();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 将数据设置到控件上
     */
    private void setViewData() {
        order_model_tv.setText(mDataBean.getCarModel());
        // The deal price (finalOffer) is shown as the amount due. %,d groups digits by the default
        // locale, so in a comma-grouping locale 123456 shows as 123,456元.
        shouldPay = mDataBean.getFinalOffer();
        order_should_pay_tv.setText(String.format("%,d", shouldPay) + "元");
        //判断 如果有可用代金券， 则默认使用第一张可用代金券
        if (mDataBean.getVoucherList() != null && mDataBean.getVoucherList().size() > 0) {
            // Only the first entry of the list is considered. A null first entry shows no voucher
            // and turns coupon use off.
            mVoucherBean = mDataBean.getVoucherList().get(0);
            if (mVoucherBean != null) {
                //订单结算页面默认都是选中第一个可用代金券的
                isUseCoupon = true;
                couponDiscount = mVoucherBean.getValue();
                batchId = mVoucherBean.getBatchId();
                selectedCouponId = mVoucherBean.getId();
                // The voucher value is shown as a negative amount in orange, so a value of 500
                // reads -500元.
                order_coupon_tv.setText(Html.fromHtml("<font color = #ff8400>-" + String.format("%,d", mVoucherBean.getValue()) + "元</font>"));
            } else {
                isUseCoupon = false;
                order_coupon_tv.setText(Html.fromHtml("<font color = #333333>" + getString(R.string.none_coupon) + "</font>"));
            }

        } else {//没有代金券可用
            isUseCoupon = false;
            order_coupon_tv.setText(Html.fromHtml("<font color = #333333>" + getString(R.string.none_coupon) + "</font>"));
        }
        // The promotion price is cast to int, so any fraction is dropped: an egg discount of 300
        // plus a promotion of 199.9 gives 499. The row is hidden when the sum is zero or less.
        int minusMoney = mDataBean.getEggDiscount() + (int) mDataBean.getPromotionPrice();// 鸡蛋优惠+营销减免立减
        if (minusMoney <= 0) {//不存在立减优惠
            order_minus_rl.setVisibility(View.GONE);
        } else {//存在立减优惠
            order_minus_rl.setVisibility(View.VISIBLE);
            order_minus_tv.setText("-" + String.format("%,d", minusMoney) + "元");
        }
        // Kept in a field because onActivityResult reuses it when it recomputes orderPrice.
        eggDiscount = mDataBean.getEggDiscount();
        //订单金额 ＝ 订单成交价（finalOffer） - 鸡蛋优惠 - 优惠券 - 营销立减
        orderPrice = mDataBean.getFinalOffer() - eggDiscount - couponDiscount - (int) mDataBean.getPromotionPrice();
        // With finalOffer 100000, egg discount 300, voucher 500 and promotion 200, orderPrice is
        // 99000 and is shown as 99,000 in orange between grey labels.
        order_price_tv.setText(Html.fromHtml("<font color = #333333>订单金额</font><font color = #ff8400>" + String.format("%,d", orderPrice) + "</font><font color = #333333>元</font>"));
    }

    /**
     * 提交
     * 判断代金券，有就用，没有就传0，成功后去收银台页面
     */
    public void submit() {
        // The flag is true after setViewData picked a voucher, or after the coupon screen returned
        // isUse true. It is sent as 1 or 0.
        if (isUseCoupon) {
            submitOrderSettlement(1);
        } else {
            submitOrderSettlement(0);
        }
    }


    /**
     * 订单结算提交数据
     *
     * @param isCoupon 是否使用优惠券标识 1 使用 0 未使用
     */
    private void submitOrderSettlement(int isCoupon) {
        // Records the submit click through FilePutUtils before the request is made.
        FilePutUtils.writeFile("orderSettle_submit_click");
        int itemType = mDataBean.getOrderType();
        // batchId, couponDiscount and intentAucid are sent as they stand at the moment of the
        // click, together with the order type from the DataBean.
        mCashierModel.submitOrderSettlement(this, batchId, orderId, itemType, couponDiscount, isCoupon, intentAucid, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                // The flag goes into the static Bundle, so CashierActivity receives all of the
                // caller's keys plus isFromSettlement. This screen then closes.
                mBundle.putBoolean("isFromSettlement", true);
                CashierActivity.startCashierActivity(OrderSettlementActivity.this, mBundle);
                finish();
            }
        });
    }

    /**
     * 查看可用优惠券
     */
    public void orderAvailableCoupon() {
        // The coupon screen receives the current selection as selectedId, or -1 when no voucher is
        // in use. The voucher list is cast to Serializable, so the list object must implement it
        // or the cast throws.
        Bundle bundle = new Bundle();
        if (isUseCoupon) {
            bundle.putInt("selectedId", selectedCouponId);
        } else {
            bundle.putInt("selectedId", -1);
        }
        bundle.putSerializable("voucherList", (Serializable) mDataBean.getVoucherList());
        OrderAvailableCouponActivity.startOrderAvailableCouponActivity(this, bundle);
    }

    /**
     * 价格明细
     */
    public void priceExplain() {
        // Only records the click through FilePutUtils.
        FilePutUtils.writeFile("carDetailPage_priceDetail_click");
    }

    /**
     * 返回功能，囊括左上角和返回键返回
     */
    private void backActivity() {
        finish();
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backActivity. Returning true consumes every key event, not
        // only back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    //返回键
                backActivity();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-null Intent with result code 200 is handled. Any other result leaves the
        // voucher and the price unchanged.
        if (data != null && resultCode == 200) {
            isUseCoupon = data.getBooleanExtra("isUse", false);
            if (isUseCoupon) {
                // If the extras are missing, the id defaults to -1 and money to 0. Discount and
                // batchId change only when a non-empty batchId comes back: money 300 with a
                // batchId shows -300元.
                selectedCouponId = data.getIntExtra("id", -1);
                int money = data.getIntExtra("money", 0);
                String id = data.getStringExtra("batchId");
                if (!TextUtils.isEmpty(id)) {
                    couponDiscount = money;
                    batchId = id;
                    order_coupon_tv.setText(Html.fromHtml("<font color = #ff8400>-" + String.format("%,d", money) + "元</font>"));
                }
            } else {
                // Turning coupons off clears the id and the discount, so orderPrice below rises by
                // the old voucher value.
                order_coupon_tv.setText("未使用");
                selectedCouponId = -1;
                couponDiscount = 0;
            }
            // Uses the same formula as setViewData, so both paths show the same amount for the
            // same inputs.
            orderPrice = mDataBean.getFinalOffer() - eggDiscount - couponDiscount - (int) mDataBean.getPromotionPrice();
            order_price_tv.setText(Html.fromHtml("<font color = #333333>订单金额</font><font color = #ff8400>" + String.format("%,d", orderPrice) + "</font><font color = #333333>元</font>"));
        }
    }

    /*************************** 该类外部调用 API begin *****************************/

    public static void startOrderSettlementActivity(Activity aty, Bundle bundle) {
        if (aty != null) {
            // The Intent carries no extras, so the new instance reads everything from the static
            // mBundle set here.
            mBundle = bundle;
            Intent intent = new Intent(aty, OrderSettlementActivity.class);
            aty.startActivity(intent);
        }
    }

/*************************** 该类外部调用 API end *****************************/

    @Override
    protected void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only report to the NBS agent around the super call and add no
        // screen logic.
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
