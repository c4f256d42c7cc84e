/*
 * Shows a maintenance page. onCreate loads the URL from the "maintainingUrl" extra into a WebView
 * with JavaScript and zoom enabled. The exit button becomes visible once the page finishes or
 * fails to load. Pressing it goes through onClick to ExitManager's ExitLoginUser, while onKeyDown
 * takes over key handling.
 */
package com.velvimex.valuation.login.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.publicbusiness.ExitManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 系统维护
 */

@NBSInstrumented
public class ServiceSystemMaintainingActivity extends CYPActivity {

    public NBSTraceUnit _nbs_trace;

    @ViewInject(id = R.id.wv_maintaining)
    WebView wv_maintaining;

    @ViewInject(id = R.id.btn_exit_app,click = "exitCypApp")
    Button btn_exit;

    private ExitManager exitManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicesystemmaintaining);

        String url = getIntent().getStringExtra("maintainingUrl");
        exitManager = ExitManager.getInstance();

        //使用Web
        WebSettings webSettings = wv_maintaining.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // The client is attached through the NBS wrapper before loadUrl, so the first load already
        // reaches its callbacks. The field is not null here because field initializers run when
        // the instance is constructed, before onCreate.
        NBSWebLoadInstrument.setWebViewClient(wv_maintaining, webViewClient);
        wv_maintaining.loadUrl(url);

        btn_exit.setOnClickListener(this);
        NBSTraceEngine.exitMethod();
    }

    /**
     * Both callbacks reveal the exit button, so it appears whether the page loads or fails; they
     * touch btn_exit only when they fire, after the view fields are in place.
     */
    WebViewClient webViewClient = new NBSWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            btn_exit.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            btn_exit.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The superclass click handling runs first, then the exit button's ID selects logout; any
        // other ID falls through with nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_exit_app:
                logout();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling, so key
        // events, the back key included, do not take the usual path that closes this screen.
        return false;
    }

    /**
     * 退出
     */
    private void logout() {
        // Logging out is handed to the ExitManager instance taken in onCreate, with this activity
        // as context.
        exitManager.ExitLoginUser(this);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the NBS instrumentation by class name and
        // then calls super; onRestart also makes a closing call afterwards.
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
