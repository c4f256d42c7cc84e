/*
 * Routed activity at /netStore/netStore_home that shows a web page through BaseJsBridgeActivity,
 * with a share button. setView reads title, webUrl, content and logo from the intent extras, puts
 * a share icon and the title on the toolbar, and loads webUrl. Tapping the icon builds a ShareUtil
 * from the same four strings. The remaining overrides only add lifecycle tracing around the
 * superclass calls.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.valuation.R;
import com.velvimex.valuation.publicbusiness.share.ShareUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
@Route(path = "/netStore/netStore_home")
public class OnlineShopActivity extends BaseJsBridgeActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled by the ARouter injector when it runs; setView then reassigns all four fields directly
     * from the extras.
     */
    @Autowired
    String title;
    @Autowired
    String webUrl;
    @Autowired
    String content;
    @Autowired
    String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void setView() {
        // Expects the launching intent to carry extras; a key that is absent yields null for that
        // field.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        webUrl = bundle.getString("webUrl");
        content = bundle.getString("content");
        logo = bundle.getString("logo");
        setToolbarRightIcon(R.mipmap.share);
        setToolBarTitle(title);
        setUrl(webUrl);
    }

    @Override
    protected void onClickToolbarRightIcon() {
        // Shares the values setView stored, so the share matches the page that was opened.
        ShareUtil mShareUtil = new ShareUtil(OnlineShopActivity.this, content, title, logo, webUrl);
        mShareUtil.setDataForShare();
        mShareUtil.showOpenDialog();
    }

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
