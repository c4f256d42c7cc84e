/*
 * Shows a report page in a JsBridge WebView, loaded from the intent's "url" extra, using shared
 * chrome and WebView client classes. The bridge client and a plain default handler are attached
 * even when no URL is given. Settings such as DOM storage, app cache and zoom are applied only in
 * setWebViewUrl, so webSettings stays null when no URL arrives. The chrome client overrides the
 * file-chooser entry points only to keep the newest callback in mUploadMessage, first answering
 * any older one with null. It also sets the toolbar title from the page. JavaScript is on only
 * between onResume and onPause.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.jsbridgewv.basejs.XHSWebChromeClient;
import com.velvimex.valuation.jsbridgewv.utils.JsBridgeWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class JsBridgeReportActivity extends CYPActivity {
    public NBSTraceUnit _nbs_trace;
    @ViewInject(id = R.id.easy_transfer_js_bridge_report_wv)
    BridgeWebView easy_transfer_js_bridge_report_wv;
    private String mH5URL;
    @ViewInject(click = "onBack", id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView title;

    /**
     * Anonymous XHSWebChromeClient whose only added behavior is the title update and the callback
     * bookkeeping below.
     */
    private XHSWebChromeClient chromeClient = new XHSWebChromeClient() {

        // 以下方法只保存文件选择回调，并把之前未完成的回调置空
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Answering the previous callback with null completes that request before the new one
            // takes its place. Null is valid for both the Uri and the Uri[] callback types that
            // share this field.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;

        }

        @Override
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;
        }

        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            // Returning true claims the request, so the WebView waits for filePathCallback to be
            // answered.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView webView, String titleContent) {
            super.onReceivedTitle(webView, titleContent);
            // Empty titles are skipped, and the toolbar keeps its current text.
            if (!TextUtils.isEmpty(titleContent)) {
                title.setText(titleContent);
            }
        }

    };
    private WebSettings webSettings;
    /**
     * Raw type because it holds either a single-Uri callback from openFileChooser or a Uri[]
     * callback from onShowFileChooser.
     */
    private ValueCallback mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge_report);
        init();
        initWebView();
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mH5URL = bundle.getString("url");
        }
    }

    private void initWebView() {
        // Clients are attached before any load, so the first page already goes through them.
        JsBridgeWebViewClient jsBridgeWebViewClient = new JsBridgeWebViewClient(easy_transfer_js_bridge_report_wv);
        easy_transfer_js_bridge_report_wv.setWebViewClient(jsBridgeWebViewClient);
        easy_transfer_js_bridge_report_wv.setDefaultHandler(new DefaultHandler());
        easy_transfer_js_bridge_report_wv.setWebChromeClient(chromeClient);
        // Without a URL nothing is loaded and no settings are changed.
        if (!TextUtils.isEmpty(mH5URL)) {
            setWebViewUrl(mH5URL);
        }

    }


    /**
     * Loads url, then applies settings to the view's WebSettings and keeps that object in
     * webSettings for the lifecycle toggles.
     */
    protected void setWebViewUrl(String url) {
        easy_transfer_js_bridge_report_wv.loadUrl(url);
        webSettings = easy_transfer_js_bridge_report_wv.getSettings();
        webSettings.setSupportMultipleWindows(true);
        // 打开DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置应用缓存最大为8M
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // Cache files go under the application's cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置缓存位置
        webSettings.setAppCachePath(appCachePath);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 打开页面时， 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT serves cached responses according to normal HTTP cache rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 设置缩放属性
         */
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // webSettings is null when no URL was given, so the toggle is skipped.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(false);
        }
    }

    public void onBack(View v) {
        finish();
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
