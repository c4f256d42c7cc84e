/*
 * Hosts a JsBridge WebView that loads the page named by the launching intent's "url" extra. It
 * registers two Java handlers the page can call, calls one handler on the page and sends the page
 * a plain message. A chrome client copies the page title into the toolbar. It also turns every
 * page file-chooser request into an image picker, keeping the WebView callback in one of two
 * fields that onActivityResult answers and clears. A custom WebViewClient shows a loading dialog
 * from page start to page finish, cancels loads that hit certificate errors and routes one URL
 * pattern to in-app navigation. JavaScript is switched on in onResume and off in onPause.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.yangfuhai.afinal.User;

@NBSInstrumented
public class JSBridgeWebViewActivtiy extends CYPActivity {
    public NBSTraceUnit _nbs_trace;
    private final String TAG = JSBridgeWebViewActivtiy.class.getSimpleName();
    @ViewInject(click = "onBack", id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView title;
    private String mH5URL;
    @ViewInject(id = R.id.js_bridge_wv)
    BridgeWebView mWebView;
    private CYPLoadingDialog mCypLoadingDialog;

    /**
     * Every file-chooser method of this client ends in pickFile, so a picked image reaches the
     * page only through onActivityResult.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title1) {
            super.onReceivedTitle(view, title1);
            // Null or empty titles are ignored, so the toolbar keeps its previous text.
            if (!TextUtils.isEmpty(title1)) {
                title.setText(title1);
            }
        }

        // The overloads with accept-type and capture arguments ignore those arguments and collapse
        // onto the single-argument form.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String
                acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        // 保存回调并打开图片选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Kept for onActivityResult, which answers this callback once and then clears it.
            mUploadMessage = uploadMsg;
            pickFile();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A still-pending array callback is answered with null before it is replaced, so the
            // earlier request is completed rather than left open.
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
            }
            mUploadMessages = filePathCallback;
            pickFile();
            // Returning true tells the WebView that the result will arrive later through
            // filePathCallback.
            return true;
        }

    };
    /**
     * Callback for the single-Uri chooser path; it is null when no such request is waiting.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; it receives a one-element array or null.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * Request code passed by pickFile and checked in onActivityResult; results carrying any other
     * code are ignored.
     */
    private int RESULT_CODE = 0;
    /**
     * Set only when a URL was given, so the lifecycle methods check it for null before toggling
     * JavaScript.
     */
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsbridge_web_view_activtiy);
        // init must run first, because initWebView does nothing unless mH5URL was read from the
        // extras.
        init();
        initWebView();
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A null or empty URL leaves the view unconfigured, and nothing is loaded.
            mH5URL = bundle.getString("url");
        }
    }

    private void initWebView() {
        if (!TextUtils.isEmpty(mH5URL)) {
            webSettings = mWebView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The bridge client is required for JsBridge messaging; this subclass adds the loading
            // dialog, SSL cancellation and URL routing.
            mWebView.setWebViewClient(new JsBridgeWebViewClient(mWebView));
            // Messages from the page that name no handler are delivered to JsBridgeHadlerCallBack.
            mWebView.setDefaultHandler(new JsBridgeHadlerCallBack());
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(mH5URL);
            // 注册submitFromWeb供web端调用
            mWebView.registerHandler("submitFromWeb",
                    new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            String returnData = "这是html返回给java的数据:" + data;
                            // For data "ab", returnData becomes the fixed prefix plus "ab", then a
                            // marker and the first five characters. Those five characters always
                            // come from the prefix, so substring(0, 5) stays in range. The reply
                            // appends the marker and the same five characters once more.
                            returnData = returnData + ",Java经过处理后截取了一部分：" + returnData.substring(0, 5);
                            Log.i(TAG, "handler = submitFromWeb, data from web = " + data);
                            Toast.makeText(JSBridgeWebViewActivtiy.this, returnData, Toast.LENGTH_SHORT).show();
                            function.onCallBack(returnData + ",Java经过处理后截取了一部分：" + returnData.substring(0, 5));
                        }

                    });
            // 注册functionOpen供web端调用
            mWebView.registerHandler("functionOpen", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // No reply is sent through function. pickFile starts the same image picker the
                    // chooser path uses, and onActivityResult forwards the result only to a
                    // chooser callback that is pending.
                    Toast.makeText(JSBridgeWebViewActivtiy.this, "网页在打开你的下载文件预览", Toast.LENGTH_SHORT).show();
                    pickFile();
                }

            });
            // 调用web端注册的functionInJs
            User user = new User();
            user.setName("Alex");
            Gson gson = new Gson();
            // A User with a sample name is serialized to JSON through Gson and passed to the
            // page's functionInJs handler; the page's reply is shown in a toast.
            mWebView.callHandler("functionInJs", NBSGsonInstrumentation.toJson(gson, user), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Toast.makeText(JSBridgeWebViewActivtiy.this, "网页在获取你的位置，" + data, Toast.LENGTH_SHORT).show();
                }
            });

            // The message carries no handler name, so it goes to the page's default handler.
            mWebView.send("hello");
        }
    }

    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RESULT_CODE) {
            return;
        }
        if (null != mUploadMessage) {
            // A cancelled pick, a non-OK result or a missing intent yields null. Null still
            // completes the callback, so the page's chooser is not left waiting.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing the field ensures the callback is answered only once.
            mUploadMessage = null;

        }
        if (null != mUploadMessages) {
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // One chosen Uri becomes the array {uri}; no selection passes null rather than an
            // empty array.
            mUploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessages = null;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // JavaScript is enabled only while the activity is in the foreground; webSettings is null
        // when no URL was given.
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

    // web端未指定handler时的默认处理
    class JsBridgeHadlerCallBack extends DefaultHandler {
        /**
         * Shows the page's data in a toast only when the page supplied a callback; the callback
         * itself is not called, so the page gets no reply.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(JSBridgeWebViewActivtiy.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * webview加载网页事件监听【webview的所有加载状态都会进入此】<br/>
     */
    private class JsBridgeWebViewClient extends BridgeWebViewClient {

        JsBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding, so a page with a certificate
            // problem is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // URLs containing this scheme and host go to in-app routing, and returning true keeps
            // the WebView from loading them. All other URLs go to BridgeWebViewClient, so
            // JsBridge's own message URLs are still handled.
            if (url.contains("jgb://app.example")) {
                IntentUtil.aRouterUriIntent(JSBridgeWebViewActivtiy.this, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new dialog is shown on every page start, and the field keeps only the latest one,
            // which onPageFinished dismisses.
            mCypLoadingDialog = DialogUtils.showLoadingDialog(JSBridgeWebViewActivtiy.this,
                    JSBridgeWebViewActivtiy.this.getString(R.string.common_loading_loadingmsg));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtils.dismissLoadingDialog(mCypLoadingDialog);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


}
