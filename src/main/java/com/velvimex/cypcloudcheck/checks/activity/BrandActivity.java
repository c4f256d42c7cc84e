/*
 * Hosts BrandSeriesFragment for picking a brand and series, in one of two modes chosen by the
 * caller. The two static starters route to this activity's path with an "int" extra of 0 or 1.
 * init reads that extra, passes it to the fragment and wires the back button. statuEdit sizes and
 * offsets the top bar. The remaining overrides only report lifecycle events to NBS before calling
 * the base class.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.fragment.BrandSeriesFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 车辆预估品牌/车系选择界面
 */
@Route(path = "/cloudcheck/brand")
@NBSInstrumented
public class BrandActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.fragment_brand_series)
    FrameLayout fragmentBrandSeries;


    /**
     * Mode handed to the fragment: 0 from startIntentBrand and 1 from startIntentBrandandmodel; it
     * stays 0 until init reads the extra.
     */
    int type = 0;

    @BindView(R.id.act_img_back_ll)
    LinearLayout back;
    @BindView(R.id.act_img_topview)
     RelativeLayout actImgTopview;




    @Override
    protected void init() {
        setToolBarVisible(false);
        // Binding has to happen before setlistener, which dereferences back.
        ButterKnife.bind(this, this);
        // Needs an extras bundle on the launch intent; both starters supply one, and a bundle
        // without the "int" key reads as 0.
        type = getIntent().getExtras().getInt("int");
        initfragment();
        setlistener();
    }

    private void initfragment() {

        FragmentManager fm = getSupportFragmentManager();
        //开启一个事务进行替换
        BrandSeriesFragment mLeftMenuFragment = new BrandSeriesFragment();

        // The mode is set before the transaction so the fragment already holds it when it is
        // attached.
        mLeftMenuFragment.settype(type);
        // replace removes any fragment already in the container; commit is asynchronous, so the
        // fragment is attached after init returns.
        fm.beginTransaction()
                .replace(R.id.fragment_brand_series, mLeftMenuFragment)
                .commit();
    }

    private void setlistener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes only this screen; no result is set for the caller.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 入口方法，外部跳转调用
     *
     * @param context 上下文
     */
    public static void startIntentBrand(Activity context) {
        // Mode 0; the path string must match the @Route path on this class, or routing finds no
        // target.
        Bundle mBundle = new Bundle();
        mBundle.putInt("int", 0);
        IntentUtil.aRouterIntent(context, "/cloudcheck/brand", mBundle);
    }

    @Override
    protected void statuEdit() {

        //拼装状态栏
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this, 50));
        // The bar has a fixed height of 50 dp converted by SystemUtils.dip2Px, and its top margin
        // is whatever calculheight returns.
        layoutParams.setMargins(0, calculheight(), 0, 0);
        actImgTopview.setLayoutParams(layoutParams);
    }

    /**
     * Same route as startIntentBrand, but with mode 1.
     */
    public static void startIntentBrandandmodel(Activity context) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("int", 1);
        IntentUtil.aRouterIntent(context, "/cloudcheck/brand", mBundle);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_brands;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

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
}
