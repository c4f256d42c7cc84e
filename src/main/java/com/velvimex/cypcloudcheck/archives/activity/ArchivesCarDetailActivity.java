/*
 * Shows one vehicle's archive detail screen, reached at the ARouter path "/archive/garagedetail".
 * The static start helpers pack the report code, evaluation number and display extras into a
 * Bundle. onCreate injects those extras, binds the views, turns empty codes into "" and asks the
 * presenter for base info. The presenter answers through callBackBase or requestFailed.
 * callBackBase shows or hides the quick pricing button, and sets the bottom margin, by the
 * report's quickPricing value, then hands the bean to the top fragment. Reloads go through
 * onClickTryAgain, from the retry hook, an ArchivesEvaluateEvent, or the handler's message 257.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.fragment.ArchivesCarDetailTopFragment;
import com.velvimex.cypcloudcheck.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.cypcloudcheck.archives.presenter.ArchivesCarDetailPresenterArchives;
import com.velvimex.cypcloudcheck.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.cypcloudcheck.archives.view.ArchivesObservableScrollView;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.TimeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * 车辆的详情 信息展示
 */
@Route(path = "/archive/garagedetail")
@NBSInstrumented
public class ArchivesCarDetailActivity extends CypMvpBaseActivity<ArchivesICarDetailView, ArchivesCarDetailPresenterArchives> implements ArchivesICarDetailView, ArchivesObservableScrollView.ScrollViewListener {


    /**
     * Looked up by id in initTopFragment. If the layout has no such fragment it stays null, and
     * callBackBase then updates nothing, not even the quick pricing button.
     */
    ArchivesCarDetailTopFragment mCarDetailTopFragment;

    private static final String TAG = "ArCarDetailActivity";


    /**
     * Static reference set in init to the most recently initialised detail screen.
     */
    public static ArchivesCarDetailActivity instance;

    public static boolean isEnableCarArchives = true;

    public NBSTraceUnit _nbs_trace;


    /**
     * Created in init. The refresh listener posts to it, so init must have run before a refresh
     * fires.
     */
    private Handler handler;


    @Autowired
    String webUrl;

    @Autowired
    String webTitle;

    @Autowired
    boolean toolbarHide;

    @Autowired
    String carTitle;

    @Autowired
    String carContent;

    @Autowired
    String imageUrl;

    @Autowired
    int serviceType;


    /**
     * After onCreate this is never null, because an empty or missing value becomes "". It is sent
     * to the presenter together with EvaluationNo.
     */
    @Autowired
    String ReportCode;

    @Autowired
    String EvaluationNo;

    @Autowired
    String drivingLicenseImagePath;

    @Autowired
    String vType;

    @Autowired
    String uu_id;

    @Autowired
    String vin_code;

    @Autowired
    int evalStatus;

    public static String prepareDoing = "8";


    /**
     * 260dp converted to pixels for this device in init.
     */
    private int imageHeight;

    @BindView(R.id.car_detail_banner_back_llyt)
    LinearLayout car_detail_banner_back_llyt;

    @BindView(R.id.check_valuation_quick_pricing)
    Button checkQuickPricingBtn;


    /**
     * 0 unless the launcher used one of the start overloads that take flagConfig.
     */
    @Autowired
    int flagConfig;


    //<SwipeRefreshLayout 下拉刷新 滚动监听>
    @BindView(R.id.car_detail_refresh_layout)
    SwipeRefreshLayout carDetailRefreshLayout;

    @BindView(R.id.car_detail_ob_scroll)
    ArchivesObservableScrollView car_detail_ob_scroll;
    //</SwipeRefreshLayout 下拉刷新 滚动监听>


    @Override
    protected void init() {
        Log.i(TAG, "init: " + TimeUtils.getNow());
        // onEvent below depends on the event bus subscription opened here.
        openEventBus();
        // The toolbar is hidden, so the banner back layout is the on-screen way back.
        setToolBarVisible(false);
        instance = this;

        // The handler is bound to the thread running init, and it reaches the activity only
        // through a weak reference.
        handler = new TryAgainHandler(this);

        imageHeight = DeviceUtils.dp2px(this, 260);

        // The button is visible only after callBackBase has found quick pricing and set routerStr.
        // The click then opens "/valuation/quick_pricing" with the helper URL under "htmlUri" and
        // the evaluation number under "evaluationNo".
        checkQuickPricingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                bundle.putString("htmlUri", evaluationUri);
                bundle.putString("evaluationNo", EvaluationNo);
                IntentUtil.aRouterIntent(ArchivesCarDetailActivity.this, "/" + routerStr, bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected void statuEdit() {
        // Builds a 64dp square back area and pushes it down by calculheight() plus 5 pixels from
        // the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                BitmapUtil.dip2px(this, 64), BitmapUtil.dip2px(this, 64));
        layoutParams.setMargins(0, calculheight() + 5, 0, 0);
        car_detail_banner_back_llyt.setLayoutParams(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace for this method; exitMethod at the end of the method closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // inject must run before the code normalisation below, and bind must run before
        // initTopFragment, which uses the bound views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        // TextUtils.isEmpty treats null and "" alike, so the presenter always receives a non-null
        // string.
        ReportCode = TextUtils.isEmpty(ReportCode) ? "" : ReportCode;
        EvaluationNo = TextUtils.isEmpty(EvaluationNo) ? "" : EvaluationNo;


        initTopFragment();

        NBSTraceEngine.exitMethod();
    }

    private void initTopFragment() {
        mCarDetailTopFragment = (ArchivesCarDetailTopFragment) getSupportFragmentManager().findFragmentById(R.id.car_detail_top_fragment);

        // The first load starts here. Its result arrives later through callBackBase or
        // requestFailed.
        if (presenter != null) {
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }

        // The refresh layout is set up after the load request starts, but before any answer can
        // stop the spinner.
        initRefreshLayout();

        car_detail_banner_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // onClickToolbarLeft and onKeyDown post the same JsMyBackEvent(110, "") before
                // leaving, so each of the three exits posts it.
                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                ArchivesCarDetailActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        car_detail_banner_back_llyt.setFocusable(true);
        car_detail_banner_back_llyt.setFocusableInTouchMode(true);
        car_detail_banner_back_llyt.requestFocus();

        // Scroll changes reach onScrollChanged, which does nothing.
        car_detail_ob_scroll.setScrollViewListener(this);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cardetail;
    }


    @Override
    public void requestFailed() {
        // Shows the base activity's error view; onClickTryAgain is the retry path back to the
        // presenter.
        setErrorView();
    }


    @Override
    public void callBackBase(ArchivesCarDetailBasicBean archivesCarDetailBasicBean) {
        // Stops a running refresh spinner before handling the result, so the spinner stops on
        // success and on failure.
        if (carDetailRefreshLayout.isRefreshing()) carDetailRefreshLayout.setRefreshing(false);
        if (archivesCarDetailBasicBean == null) {
            requestFailed();
        } else {
            // Quick pricing applies only when data, reportInfo and quickPricing are all present
            // and quickPricing equals "valuation/quick_pricing" exactly. The isEmpty check guards
            // the equals call against null, and any other value takes the else branch.
            if (mCarDetailTopFragment != null) {
                //添加多人报价处理
                if (archivesCarDetailBasicBean.getData() != null
                        && archivesCarDetailBasicBean.getData().getReportInfo() != null
                        && !TextUtils.isEmpty(archivesCarDetailBasicBean.getData().getReportInfo().getQuickPricing())
                        && archivesCarDetailBasicBean.getData().getReportInfo().getQuickPricing().equals("valuation/quick_pricing")) {
                    checkQuickPricingBtn.setVisibility(View.VISIBLE);
                    // An empty helper URL keeps the earlier evaluationUri, which is "" until a
                    // non-empty URL arrives.
                    if (!TextUtils.isEmpty(archivesCarDetailBasicBean.getData().getReportInfo().getEvaluationHelperUrl())) {
                        evaluationUri = archivesCarDetailBasicBean.getData().getReportInfo().getEvaluationHelperUrl();
                    }
                    routerStr = "valuation/quick_pricing";
                    // Reserves 44dp of bottom margin while the button shows. setMargins also sets
                    // the left, top and right margins to 0.
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                    p.setMargins(0, 0, 0, DeviceUtils.dp2px(this, 44));
                    carDetailRefreshLayout.requestLayout();
                    setMultiPeoplePricing(true);
                } else {
                    checkQuickPricingBtn.setVisibility(View.GONE);
                    routerStr = "";
                    // Hiding the button resets only the bottom margin and applies it with
                    // setLayoutParams. routerStr becomes "", so no old route survives.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                    params.bottomMargin = 0;
                    carDetailRefreshLayout.setLayoutParams(params);
                    setMultiPeoplePricing(false);
                }

                // The fragment gets the bean after the button and layout state is set, whether or
                // not quick pricing was found.
                mCarDetailTopFragment.setCarBaseData(archivesCarDetailBasicBean);
            }
        }

    }


    /**
     * Func:下拉刷新初始化
     */
    private void initRefreshLayout() {
        // The swipe gesture is disabled here, so the listener below fires only if the layout is
        // enabled again.
        carDetailRefreshLayout.setEnabled(false);

        //<SwipeRefreshLayout 下拉刷新 滚动监听>
        //刷新时显示的颜色条
        carDetailRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright), getResources().getColor(R.color.holo_green_light),
                getResources().getColor(R.color.holo_orange_light), getResources().getColor(R.color.holo_red_light));

        //设置下拉刷新监听
        carDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread only posts message 257. The handler then runs onClickTryAgain
                // on the thread it was bound to in init, not on this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 257: 重新加载数据
                        handler.sendEmptyMessage(257);
                    }
                }).start();
            }
        });

        // The progress circle background uses the dark red text colour.
        carDetailRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color_text_dark_red));
    }

    @Override
    public ArchivesCarDetailPresenterArchives initPresenter() {
        // The presenter gets this activity as its view, and answers through callBackBase and
        // requestFailed.
        return new ArchivesCarDetailPresenterArchives(this);
    }



    /**
     * Sends only the two codes, so all other injected strings stay null and the ints stay 0.
     */
    public static void start(Activity activity, String ReportCode,String EvaluationNo)
    {
        Bundle bundle= new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }

    /**
     * Uses an explicit Intent instead of the router. NEW_TASK is needed because the Context may
     * not be an Activity. isFromGeTui has no matching field, so the injector ignores it.
     */
    public static void start(Context activity, String ReportCode,String EvaluationNo,boolean isFromGeTui)
    {
        Log.i("GeTuiClick","跳转了详情页面");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, ArchivesCarDetailActivity.class);
        Bundle bundle= new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putBoolean("isFromGeTui",isFromGeTui);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Repeats the same presenter call as the first load, using the normalised codes.
     */
    @Override
    protected void onClickTryAgain() {
        if (presenter != null) {
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
    }



    /**
     * Any non-null ArchivesEvaluateEvent reloads the details; the event's contents are not read.
     */
    public void onEvent(ArchivesEvaluateEvent event) {
        if (event != null) {
            Log.i(TAG, "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    /**
     * Func:Toolbar 左上角 关闭 点击方法
     */
    @Override
    protected void onClickToolbarLeft() {
        // Posts the back event before the base class handles the close.
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts the event. The super result is still returned, so default back
        // handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }


    /**
     * Func:车辆档案 直接启动 车辆档案
     *
     * @param activity
     * @param ReportCode
     * @param EvaluationNo
     * @param vin_code
     */
    public static void startIntentCarDetailActivity(Activity activity, String ReportCode, String EvaluationNo,
                                                    String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {
        // Sends the identity extras only; webUrl, titles and imageUrl stay null when launched this
        // way.
        Bundle mBundle = new Bundle();
        mBundle.putString("ReportCode", ReportCode);
        mBundle.putString("EvaluationNo", EvaluationNo);
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);
        mBundle.putString("vType", vType);
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("vin_code", vin_code);

        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", mBundle);

    }


    /**
     * Func:车辆档案 启动车辆档案
     */
    public static void start(Activity activity, String webUrl, String title, String carTitle,
                             String carContent, String imageUrl, String evalNo, String reportNo,
                             int serviceType, int evalStatus) {
        // evalNo goes to "EvaluationNo" and reportNo to "ReportCode", with evalNo given first in
        // the parameter list. toolbarHide is always false.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("ReportCode", reportNo);
        bundle.putString("EvaluationNo", evalNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus", evalStatus);

        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }

    //添加多人报价标识
    public static void start(Activity activity, String webUrl, String title, String carTitle,
                             String carContent, String imageUrl, String evalNo, String reportNo,
                             int serviceType, int evalStatus, int flagConfig) {
        // Same extras as the overload above, plus "flagConfig".
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("ReportCode", reportNo);
        bundle.putString("EvaluationNo", evalNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus", evalStatus);
        bundle.putInt("flagConfig", flagConfig);

        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }

    public static void startWithContext(Context activity, String webUrl, String title, String carTitle,
                                        String carContent, String imageUrl, String evalNo, String reportNo,
                                        int serviceType, int evalStatus, int flagConfig) {
        // Same extras as the Activity overload with flagConfig, but accepts any Context.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("ReportCode", reportNo);
        bundle.putString("EvaluationNo", evalNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus", evalStatus);
        bundle.putInt("flagConfig", flagConfig);

        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);
    }

    /**
     * These getters expose the injected extras. Any string other than the two codes may be null if
     * the launcher did not send it.
     */
    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public boolean isToolbarHide() {
        return toolbarHide;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public String getCarContent() {
        return carContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getReportCode() {
        return ReportCode;
    }

    public String getEvaluationNo() {

        return EvaluationNo;
    }

    public String getDrivingLicenseImagePath() {
        return drivingLicenseImagePath;
    }

    public String getvType() {
        return vType;
    }

    public String getUu_id() {
        return uu_id;
    }

    public String getVin_code() {
        return vin_code;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    /**
     * Replaces the injected value; nothing in this class reads it back except getEvalStatus.
     */
    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    /**
     * Set by callBackBase: true while the quick pricing button is shown, false otherwise.
     */
    private boolean isMultiPeoplePricing = false;
    /**
     * Starts as "" and changes only when the report has a non-empty helper URL.
     */
    private String evaluationUri = "";
    /**
     * Set in callBackBase to "valuation/quick_pricing" when the button is shown, or "" when it is
     * hidden.
     */
    private String routerStr;

    public boolean isMultiPeoplePricing() {
        return isMultiPeoplePricing;
    }

    public int getFlagConfig() {
        return flagConfig;
    }

    public void setFlagConfig(int flagConfig) {
        this.flagConfig = flagConfig;
    }

    public void setMultiPeoplePricing(boolean multiPeoplePricing) {
        isMultiPeoplePricing = multiPeoplePricing;
    }

    /**
     * Each lifecycle override below reports the event to the monitoring agent, then calls super.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

    @SuppressLint("HandlerLeak")
    public class TryAgainHandler extends Handler {

        private WeakReference<ArchivesCarDetailActivity> mActivityWeakReference;

        private TryAgainHandler(ArchivesCarDetailActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 257:
                        onClickTryAgain();
                        break;
                }
            }
        }

    }


}
