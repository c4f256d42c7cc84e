/*
 * Shows one car's details for the ReportCode and EvaluationNo from the intent extras, both set to
 * "" when missing. Every load goes through loadCarDetail to the presenter, with results arriving
 * in callBackBase or requestFailed; the first load, pull-to-refresh, onClickTryAgain and
 * EvaluateEvent all share this path. Action buttons hand off to CarDetailModel, check-in and sale
 * with a CheckOrSaleCallBack that only shows toasts. Leaving by the back button or the back key
 * posts a JsMyBackEvent with code 110.
 */
package com.velvimex.valuation.garage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DeviceUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.basecomponents.view.ObservableScrollView;
import com.velvimex.valuation.common.EvaluateEvent;
import com.velvimex.valuation.garage.bean.CarDetailBasicBean;
import com.velvimex.valuation.garage.fragment.CarDetailTopFragment;
import com.velvimex.valuation.garage.model.CarDetailModel;
import com.velvimex.valuation.garage.mvpview.ICarDetailView;
import com.velvimex.valuation.garage.presenter.CarDetailPresenter;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;
import com.velvimex.valuation.publicbusiness.interfaces.ICommonDataCallBack;
import com.ypy.eventbus.EventBus;

/**
 * 车辆详情: 顶部图片轮播、基本信息、评估信息和车辆报告 (CarDetailTopFragment), 下拉刷新;
 * 底部操作: 签到入库、出售 (签到/出售后刷新详情)、估值、卖给收购员
 */
public class CarDetailActivity extends CypMvpBaseActivity<ICarDetailView, CarDetailPresenter> implements ICarDetailView, View.OnClickListener {

    private static final String TAG = "CarDetailActivity";

    /**
     * 签到入库: 未售出, 操作类型 1
     */
    private static final String CHECKIN_TOSOLD = "0";
    private static final String CHECKIN_OPERTYPE = "1";
    /**
     * 出售: 已售出, 操作类型 2
     */
    private static final String SALE_TOSOLD = "1";
    private static final String SALE_OPERTYPE = "2";

    @BindView(R.id.car_detail_banner_back_llyt)
    LinearLayout car_detail_banner_back_llyt;
    @BindView(R.id.car_detail_refresh_layout)
    SwipeRefreshLayout carDetailRefreshLayout;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    /**
     * 顶部基本信息 (布局中的 fragment)
     */
    CarDetailTopFragment mCarDetailTopFragment;

    private CarDetailModel mCarDetailModel;

    private String ReportCode;
    private String EvaluationNo;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_car_detail;
    }

    @Override
    public CarDetailPresenter initPresenter() {
        return new CarDetailPresenter(this);
    }

    @Override
    protected void init() {
        openEventBus();
        setToolBarVisible(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ReportCode = bundle.getString("ReportCode");
            EvaluationNo = bundle.getString("EvaluationNo");
        }
        // Missing or empty extras become "", so the presenter and model always receive non-null
        // codes.
        ReportCode = TextUtils.isEmpty(ReportCode) ? "" : ReportCode;
        EvaluationNo = TextUtils.isEmpty(EvaluationNo) ? "" : EvaluationNo;
        mCarDetailModel = new CarDetailModel();
        // The fragment comes from the layout and is not created here; if the id finds none, the
        // field stays null and loaded data is not shown.
        mCarDetailTopFragment = (CarDetailTopFragment) getSupportFragmentManager().findFragmentById(R.id.car_detail_top_fragment);

        initRefreshLayout();
        car_detail_banner_back_llyt.setOnClickListener(this);
        findViewById(R.id.car_detail_checkin_tv).setOnClickListener(this);
        findViewById(R.id.car_detail_sale_tv).setOnClickListener(this);
        findViewById(R.id.car_detail_valuation_tv).setOnClickListener(this);
        findViewById(R.id.car_detail_sell_cyp_tv).setOnClickListener(this);

        // The first load uses the same path as a pull-to-refresh.
        loadCarDetail();
    }

    /**
     * 返回按钮放在状态栏下方
     */
    @Override
    protected void statuEdit() {
        super.statuEdit();
        // A new 64 dp square params object replaces the layout's own, so other layout attributes
        // of the back button are dropped; the top margin comes from the base class's
        // calculheight().
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DeviceUtils.dp2px(this, 64), DeviceUtils.dp2px(this, 64));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        car_detail_banner_back_llyt.setLayoutParams(layoutParams);
    }

    /**
     * 下拉刷新: 重新加载车辆详情
     */
    private void initRefreshLayout() {
        carDetailRefreshLayout.setColorSchemeResources(R.color.color_538eeb);
        carDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCarDetail();
            }
        });
    }

    private void loadCarDetail() {
        // With no presenter, nothing is requested and neither callBackBase nor requestFailed runs.
        if (presenter != null) {
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
    }

    @Override
    public void callBackBase(CarDetailBasicBean carDetailBasicBean) {
        // Stops the spinner whether the result succeeds or fails; requestFailed repeats the check
        // so it also works when the presenter calls it directly.
        if (carDetailRefreshLayout.isRefreshing()) {
            carDetailRefreshLayout.setRefreshing(false);
        }
        // 失败时 presenter 交回 null; 没有 data 的返回同样视为失败
        if (carDetailBasicBean == null || carDetailBasicBean.getData() == null) {
            requestFailed();
        } else if (mCarDetailTopFragment != null) {
            // On success the whole bean, not just its data, goes to the top fragment.
            mCarDetailTopFragment.setCarBaseData(carDetailBasicBean);
        }
    }

    @Override
    public void requestFailed() {
        if (carDetailRefreshLayout.isRefreshing()) {
            carDetailRefreshLayout.setRefreshing(false);
        }
        DialogUtils.showToast(this, getString(R.string.car_detail_load_failed));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_detail_banner_back_llyt:
                // Code 110 with an empty payload is posted to JsMyBackEvent listeners before the
                // activity finishes.
                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                finish();
                break;
            // Check-in and sale share carCheckOrSale and differ only in the title, the two labels,
            // the sold flag and operation type ("0"/"1" versus "1"/"2"), and the success message.
            case R.id.car_detail_checkin_tv:
                //签到入库
                mCarDetailModel.carCheckOrSale(this, getString(R.string.car_detail_checkin),
                        getString(R.string.car_detail_checkin_price), getString(R.string.car_detail_checkin_position),
                        ReportCode, CHECKIN_TOSOLD, CHECKIN_OPERTYPE, new CheckOrSaleCallBack(getString(R.string.car_detail_checkin_success)));
                break;
            case R.id.car_detail_sale_tv:
                //出售
                mCarDetailModel.carCheckOrSale(this, getString(R.string.car_detail_sale),
                        getString(R.string.car_detail_sale_price), getString(R.string.car_detail_sale_description),
                        ReportCode, SALE_TOSOLD, SALE_OPERTYPE, new CheckOrSaleCallBack(getString(R.string.car_detail_sale_success)));
                break;
            // Valuation and selling to the buyer pass no callback, so this screen shows no result
            // for them.
            case R.id.car_detail_valuation_tv:
                //估值
                mCarDetailModel.carVaule(this, ReportCode);
                break;
            case R.id.car_detail_sell_cyp_tv:
                //卖给收购员
                mCarDetailModel.sell2Cyp(this);
                break;
            default:
                break;
        }
    }

    /**
     * 签到/出售的结果: 成功时提示 (详情由 EvaluateEvent 刷新), 失败时提示服务端的说明
     */
    private class CheckOrSaleCallBack implements ICommonDataCallBack<Object> {
        /**
         * A new instance is created per click and carries the success text for that action.
         */
        private final String successMessage;

        CheckOrSaleCallBack(String successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void onSuccess(Object response) {
            DialogUtils.showToast(CarDetailActivity.this, successMessage);
        }

        @Override
        public void onFailure(String errorMsg, Exception e) {
            // Shows the server's errorMsg as it is; the exception itself is not displayed.
            DialogUtils.showToast(CarDetailActivity.this, errorMsg);
        }
    }

    /**
     * 签到、出售、估值后刷新详情
     */
    public void onEvent(EvaluateEvent event) {
        if (event != null) {
            CYPLogger.i(TAG, "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    @Override
    protected void onClickTryAgain() {
        // Overrides the base class's retry hook so that retry also reloads through the presenter.
        loadCarDetail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only posts the event; returning super's result keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开车辆详情; Context 可以不是 Activity (推送消息), 所以在新任务中打开
     */
    public static void start(Context context, String ReportCode, String EvaluationNo, boolean isFromGeTui) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CarDetailActivity.class);
        // Null codes are allowed here, because init turns them into empty strings.
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putBoolean("isFromGeTui", isFromGeTui);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
