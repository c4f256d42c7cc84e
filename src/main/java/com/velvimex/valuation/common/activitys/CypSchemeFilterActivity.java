/*
 * Transit screen that takes the URI from its launching intent, hands it to ARouter and finishes
 * once the route arrives. On arrival it reads the AUCID, TC and flagIndex query parameters. When
 * AUCID or flagIndex is present and the user is not logged in, it also opens LoginActivity with
 * those values and a fixed free-market code. The lifecycle overrides only wrap the superclass
 * calls with tracing hooks.
 */
package com.velvimex.valuation.common.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class CypSchemeFilterActivity extends CYPActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // The intent data is the full route URI, query string included; it is read back from the
        // postcard on arrival.
        Uri uri = getIntent().getData();

        // Only onArrival is overridden, so the finish below runs only when navigation reaches its
        // destination.
        ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                //解析参数

                Uri mUri = postcard.getUri();
                // Each query parameter is null when absent; TextUtils.isEmpty treats null and
                // empty alike.
                String mAucId = mUri.getQueryParameter("AUCID");
                String mTC = mUri.getQueryParameter("TC");
                String mFlagIndex = mUri.getQueryParameter("flagIndex");
                // Either AUCID or flagIndex triggers the login check, but TC alone does not: ?TC=5
                // skips this block, while ?flagIndex=1 enters it.
                if (!TextUtils.isEmpty(mAucId) || !TextUtils.isEmpty(mFlagIndex)) {
                    boolean isLogin = GlobalConfigHelper.getInstance().isLogin();
                    // A logged-in user gets no extra screen; only the routed destination opens.
                    if(!isLogin) {
                        Bundle bundle = new Bundle();
                        //自由市场CODE
                        bundle.putInt("freeMarketFlag", 60004);
                        // 竞价ID
                        bundle.putString("AUCID", mAucId);
                        // 出价回传TC值
                        bundle.putString("TC", mTC);
                        // Any of these three values may be null, for example when only flagIndex
                        // was supplied; they are forwarded unchanged.
                        bundle.putString("flagIndex", mFlagIndex);
                        // Login opens in addition to the routed destination, and this page still
                        // finishes afterwards.
                        doActivity(LoginActivity.class, bundle);
                    }
                }

                CYPLogger.i("Postcard->" , postcard + "");
                //关闭当前中转页面
                finish();
            }
        });
        // Closes the trace that was started at the top of onCreate.
        NBSTraceEngine.exitMethod();
    }

    /**
     * Each lifecycle override below reports its event to the tracing agent around the superclass
     * call and adds no other behavior.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
