/*
 * Lets the user pick at most one voucher for an order and returns the choice to the caller.
 * startOrderAvailableCouponActivity keeps the caller's Bundle in a static field and starts this
 * screen for result. init reads the voucher list and any preselected id from that Bundle and shows
 * either the list or an empty view. Tapping a row toggles its selection and rebuilds backIntent.
 * Both the back row and the back key go through backMethod, which returns result 200 at once, asks
 * for confirmation first, or just finishes.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.CommonSimpleDialog;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.mycyp.adapters.OrderAvailableCouponAdapter;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 订单可用优惠券列表
 */
@NBSInstrumented
public class OrderAvailableCouponActivity extends CYPActivity {

    public NBSTraceUnit _nbs_trace;
    private OrderAvailableCouponAdapter mAdapter;
    /**
     * True while a voucher is chosen; backMethod uses it to decide between returning at once and
     * asking whether to go on without a voucher.
     */
    private boolean isUse;
    /**
     * Result data for the caller; only an item tap creates it, so it stays null until the user
     * taps a row.
     */
    private Intent backIntent;
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.tv_title_right)
    TextView tv_title_right;
    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.order_empty_ll)
    LinearLayout order_empty_ll;
    @ViewInject(id = R.id.order_coupon_lv)
    ListView order_coupon_lv;
    private List<CashiesDataBean.VoucherBean> voucherList;
    /**
     * Static so that the Bundle passed to startOrderAvailableCouponActivity reaches the new
     * instance without Intent extras; it stays set after finish until the next start call.
     */
    private static Bundle mBundle;
    /**
     * -1 means no voucher is chosen, which matches the default used when the Bundle has no
     * selectedId.
     */
    private int selectedCouponId = -1;
    private CommonSimpleDialog mDialog;
    /**
     * Set true only when the list holds at least one voucher; with no vouchers, back just finishes
     * without setting a result.
     */
    private boolean isHasCoupon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_available_coupon);
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 初始化控件
     */
    private void init() {
        tv_title.setText(getString(R.string.use_coupon));
        tv_title_right.setVisibility(View.GONE);
        // With a null mBundle nothing is read, isHasCoupon stays false and both views keep their
        // layout visibility.
        if (mBundle != null) {
            voucherList = (List<CashiesDataBean.VoucherBean>) mBundle.getSerializable("voucherList");
            if (voucherList != null && voucherList.size() > 0) {
                isHasCoupon = true;
                order_empty_ll.setVisibility(View.GONE);
                order_coupon_lv.setVisibility(View.VISIBLE);
                // A preselected id other than -1 counts as already in use. For example, selectedId
                // 12 gives isUse true, so back returns without the confirm dialog.
                selectedCouponId = mBundle.getInt("selectedId", -1);
                if (selectedCouponId != -1) {
                    isUse = true;
                } else {
                    isUse = false;
                }
                setViewData();
            } else {
                setNoneCoupon();
            }
        }
    }

    private void setNoneCoupon() {
        isHasCoupon = false;
        isUse = false;
        order_empty_ll.setVisibility(View.VISIBLE);
        order_coupon_lv.setVisibility(View.GONE);
    }

    private void setListener() {
        order_coupon_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (voucherList != null && voucherList.size() > 0) {
                    backIntent = new Intent();
                    // A tap on the voucher whose id equals the adapter's mId clears the selection
                    // with flag -1 and sends only isUse false. A tap on any other row selects it
                    // and also adds its id, its value as money, and its batchId.
                    if (mAdapter.mId == voucherList.get(position).getId()) {
                        mAdapter.setSelectFlag(-1);
                        isUse = false;
                        backIntent.putExtra("isUse", isUse);
                    } else {
                        isUse = true;
                        mAdapter.setSelectFlag(voucherList.get(position).getId());
                        backIntent.putExtra("isUse", isUse);
                        backIntent.putExtra("id", voucherList.get(position).getId());
                        backIntent.putExtra("money", voucherList.get(position).getValue());
                        backIntent.putExtra("batchId", voucherList.get(position).getBatchId());
                    }
                    // Redraws the list so the new selection mark shows.
                    mAdapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // The back row uses this activity as its listener, so its taps reach onClick below.
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                backMethod();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setViewData() {
        mAdapter = new OrderAvailableCouponAdapter(this, voucherList);
        mAdapter.setSelectFlag(selectedCouponId);
        order_coupon_lv.setAdapter(mAdapter);
    }

    /**
     * 是否确认不使用优惠券
     */
    private void confirmNotUseCoupon() {
        View.OnClickListener onRightClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setResult(200, backIntent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // The dialog is built once and reused on later back presses. Its left button has no
        // listener, and its right one returns result 200 with backIntent and closes the screen.
        if (mDialog == null) {
            mDialog = new CommonSimpleDialog(OrderAvailableCouponActivity.this);
        }
        mDialog
                .setContent(getString(R.string.not_use_coupon))
                .setButton(true, getString(R.string.continue_use_coupon), getString(R.string.confirm_not_use_coupon), null, onRightClick)
                .build()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true is returned for every key code, so all keys are consumed and the system's default
        // back handling never runs; only the back key triggers backMethod.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
        }
        return true;
    }

    private void backMethod() {
        if (isHasCoupon) {
            if (isUse) {
                setResult(200, backIntent);
                finish();
            } else {
                confirmNotUseCoupon();
            }
        } else {
            finish();
        }
    }

    /**
     * 启动 OrderAvailableCouponActivity
     */
    public static void startOrderAvailableCouponActivity(Activity activity, Bundle bundle) {
        // The Bundle is stored before the null check, so it is kept even when activity is null and
        // nothing starts.
        mBundle = bundle;
        if (activity != null) {
            Intent intent = new Intent(activity, OrderAvailableCouponActivity.class);
            // The caller gets request code 200 in onActivityResult, together with result code 200
            // from backMethod or the dialog.
            activity.startActivityForResult(intent, 200);
        }
    }

    /**
     * These lifecycle overrides only report events to the NBS instrumentation around the base
     * calls.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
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
