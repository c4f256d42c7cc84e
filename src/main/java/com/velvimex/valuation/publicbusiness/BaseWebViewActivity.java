/*
 * Provides a base screen that hosts a WebView under a title bar, with a back area and an optional
 * right-hand button. onCreate sets the layout, binds views with ButterKnife, then runs a fixed
 * sequence of hooks: setTitle, initData, loadUrl, initWebView, setButton. The empty hooks are
 * filled in by subclasses, which use the public helpers to set the title, the button and the page
 * URL. The remaining lifecycle overrides report each event to the NetworkBench (NBS) agent before
 * handing it to the superclass.
 */
package com.velvimex.valuation.publicbusiness;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 加载网页、显示、关闭页面，以及主标题、副标题的显示，不需要登陆使用。
 *
 */
@NBSInstrumented
public class BaseWebViewActivity extends CYPActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.base_wv)
    WebView baseWv;
    @BindView(R.id.base_wv_btn)
    Button baseWvBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        // Binding must come before init, because every hook and helper touches the @BindView
        // fields, and these are null until bind runs.
        ButterKnife.bind(this);
        init();
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        setTitle();
        initData();
        // Hook order matters here. A subclass that calls loadWebView inside loadUrl starts the
        // load before initWebView enables zoom and JavaScript and installs BaseWebViewClient.
        loadUrl();
        initWebView();
        setButton();
    }

    /**
     * The default does nothing; subclasses override it, typically calling setTvTitleContent.
     */
    protected void setTitle() {

    }

    /**
     * The default does nothing; it runs before loadUrl, so data prepared here is ready when the
     * URL is chosen.
     */
    protected void initData() {

    }

    /**
     * 加载"链接地址"
     */
    protected void loadUrl() {

    }

    /**
     * Callable only after ButterKnife.bind in onCreate, since tvTitle is assigned there.
     */
    public void setTvTitleContent(String tvTitleContent) {
        tvTitle.setText(tvTitleContent);
    }

    /**
     * The default does nothing, so the button keeps whatever visibility the layout gives it unless
     * a subclass calls setButtonContent.
     */
    protected void setButton() {

    }

    /**
     * 设置右断的按钮显示方法；
     *
     * @param isVisable 是否显示 true：显示
     * @param listener  设置 按钮的点击时间
     * @param content   设置 按钮的内容
     */
    public void setButtonContent(boolean isVisable, View.OnClickListener listener, String content) {
        // The text is updated only when the button is shown. Hiding uses GONE, so the button gives
        // up its space in the title bar.
        if (isVisable) {
            baseWvBtn.setText(content);
            baseWvBtn.setVisibility(View.VISIBLE);
        } else {
            baseWvBtn.setVisibility(View.GONE);
        }
        // A null listener leaves any listener set earlier in place, so passing null does not clear
        // a previous click action.
        if (listener != null) {
            baseWvBtn.setOnClickListener(listener);
        }
    }

    /**
     * 加载一个网络连接。可通过子类重写。然后粗去所有的逻辑实现向外提供方法
     *
     * @param webUrl 连接
     */
    public void loadWebView(String webUrl) {
        // This is the single entry point subclasses use to load a page into the bound WebView.
        baseWv.loadUrl(webUrl);
    }

    /**
     * ButterKnife routes taps on ll_back here. The superclass handler runs first, then the screen
     * closes.
     */
    @Override
    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 初始化WebView。
     */

    private void initWebView() {
        WebSettings mWebSettings = baseWv.getSettings();
        mWebSettings.setSupportZoom(true);//设置支持放大
        mWebSettings.setBuiltInZoomControls(true);// 显示放大缩小
        mWebSettings.setJavaScriptEnabled(true);// 可用JS
        // The client is installed through the NBS wrapper, so that page loads are traced and
        // BaseWebViewClient still handles navigation.
        NBSWebLoadInstrument.setWebViewClient(baseWv, new BaseWebViewClient());
    }

    /**
     * 设置网页加载的webView。便于统一处理 网页加载
     */
    @NBSInstrumented
    private class BaseWebViewClient extends NBSWebViewClient {
        /**
         * Every link is loaded into this same WebView. Returning true tells the WebView the
         * navigation has been handled, so no other app is asked to open the URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }


    /**
     * This public field is where the NBS instrumentation keeps its trace unit for this activity.
     */
    public NBSTraceUnit _nbs_trace;


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    /**
     * Resume begin is reported here, before super.onResume; onPostResume reports the later
     * post-resume event.
     */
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
