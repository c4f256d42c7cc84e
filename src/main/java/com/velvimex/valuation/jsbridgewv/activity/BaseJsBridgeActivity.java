/*
 * Hosts a BridgeWebView that page scripts talk to through named handlers, and decides what happens
 * to each navigation the page starts. initJsBridgeWebView, run from init, installs the default
 * bridge handler, a chrome client that turns a page file input into an image picker, and a web
 * client that intercepts navigation; subclasses add their own setup in setView, which runs last. A
 * picked image comes back through onActivityResult with request code 100 and goes to whichever
 * pending file callback is set. The isOver flag is updated on navigation and decides whether the
 * toolbar back button steps back through history or closes the activity.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.basecomponents.utils.timecountdown.TimeUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class BaseJsBridgeActivity extends BaseActivity {

    private static final String TAG = "BaseJsBridgeActivity";
    /**
     * True after the latest intercepted non-route navigation went to a URL containing
     * carReport/home, which makes the toolbar back button finish instead of going back.
     */
    private boolean isOver;

    @Override
    protected void init() {
        initJsBridgeWebView();
    }

    @BindView(R.id.JsBridgeWebView)
    protected BridgeWebView JsBridgeWebView;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_base_js_bridge;
    }


    /**
     * Pending file-input callbacks from the page: each is set when the page asks for a file and
     * set back to null once an answer is delivered, and onActivityResult prefers the single-Uri
     * one when both are set.
     */
    private ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    private int RESULT_CODE = 0;

    WebChromeClient webChromeClient =new WebChromeClient() {
        //旧版本WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            takePhoto();
        }

        //新版本WebView的文件选择回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            // Returning true tells the WebView the app owns the callback, so it must later get
            // exactly one onReceiveValue call, which chooseAbove supplies.
            return true;
        }
    };

    /**
     * Clients are installed before the settings, and setView runs last, so a subclass sees a fully
     * configured view.
     */
    public void initJsBridgeWebView() {
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(webChromeClient);
        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));
        setWebViewSettings();
        setView();

    }

    protected void setView() {
    }

    /**
     * 左侧后退点击
     */
    @Override
    protected void onClickToolbarLeft() {
        // canGoBack alone is not enough: once a carReport/home URL has been navigated to, back
        // leaves the activity instead of returning to earlier pages.
        if (JsBridgeWebView.canGoBack() && !isOver) {
            JsBridgeWebView.goBack();
        } else {
            finish();
        }
    }


    /**
     * Opens a system chooser for existing openable image content; request code 100 ties the result
     * to onActivityResult.
     */
    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100 is handled here; other codes, such as those a subclass starts, pass
        // through so the subclass can handle them after calling super.
        switch (requestCode) {
            case 100:
                if (mUploadMessage != null) {
                    chooseBelow(resultCode, data);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, data);
                } else {
                    // Reached when a picker result arrives with no pending callback.
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Every branch calls onReceiveValue exactly once, with null when the result is not RESULT_OK
     * or no Uri came back, so the page's file input is released; for example a cancelled picker
     * delivers null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uriData = data.getData();
                if (uriData != null) {
                    Uri[] results = new Uri[]{uriData};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later result cannot reuse a callback that has already been answered.
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        // 激活系统图库，刷新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast carries no file Uri and is sent before the chosen Uri is passed on.
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Same branching as chooseAbove but answers the older single-Uri callback.
     */
    private void chooseBelow(int resultCode, Intent data) {

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            } else {
                mUploadMessage.onReceiveValue(null);
            }
        } else {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;

    }
    public void setUrl(String url) {
        JsBridgeWebView.loadUrl(url);
    }

    private void setWebViewSettings() {
        // Guards against an unbound view, in which case no settings or key listener are applied.
        if (JsBridgeWebView != null) {
            //开启 DOM storage API 功能
            JsBridgeWebView.getSettings().setDomStorageEnabled(true);
            //开启JavaScript支持
            JsBridgeWebView.getSettings().setJavaScriptEnabled(true);
            //禁止混合内容
            if (Build.VERSION.SDK_INT >= 21) {
                // setMixedContentMode exists only from API 21, hence the version check.
                JsBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            //开启缓存机制
            JsBridgeWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
            // The application cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and stored
            // under the app's cache directory.
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            JsBridgeWebView.getSettings().setAppCachePath(appCachePath);
            // 开启可以访问文件功能的
            JsBridgeWebView.getSettings().setAllowFileAccess(true);
            //开启application Cache功能。
            JsBridgeWebView.getSettings().setAppCacheEnabled(true);

            //强制加载网络资源
            JsBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            //监听返回按钮的
            JsBridgeWebView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The key is consumed only on key-down with history to return to; returning
                    // false otherwise lets normal back handling close the activity, and since
                    // onPageFinished clears history on carReport/home pages, canGoBack is false
                    // there.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && (JsBridgeWebView.canGoBack())) {
                        JsBridgeWebView.goBack();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Each override calls super so the bridge client's own message handling still runs.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        //网页加载完
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CYPLogger.i(TAG, "网页加载结束: " + TimeUtils.getNow());

            //如果是报告首页,那么就直接清空导航栈
            if (url.contains("carReport/home")){
                // Clearing history here, together with isOver, makes any back action leave the
                // activity from the report home page.
                JsBridgeWebView.clearHistory();
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            CYPLogger.i(TAG,"onLoadResource: 加载资源:" + url + "/" + TimeUtils.getNow());
            super.onLoadResource(view, url);
        }

        //开始加载网页
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CYPLogger.i(TAG, "开始加载网页: " + TimeUtils.getNow());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stays true for every intercepted case so the WebView does not load those URLs
            // itself; only the last branch defers to the bridge client's decision.
            boolean yes = true;
            CYPLogger.i(TAG, "shouldOverrideUrlLoading: url:" + url);
            // App-route URLs are handed to IntentUtil.aRouterUriIntent and skip the isOver update.
            if (isAppRouteUrl(url)) {
                IntentUtil.aRouterUriIntent(BaseJsBridgeActivity.this, url);
            } else {

                // isOver is recomputed for every other URL, including payment and tel links.
                if (url.contains("carReport/home")) {
                    isOver = true;
                } else {
                    isOver = false;
                }

                // startActivity throws when no installed app handles the scheme; the dialog then
                // offers to open an install page in a browser.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(BaseJsBridgeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //确定按钮的响应事件
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.contains("tel:")) {
                    // contains matches tel: anywhere, and the number is everything after the last
                    // colon; for example tel:555 gives 555 and opens the dialer with tel:555
                    // without placing the call.
                    String mobile = url.substring(url.lastIndexOf(":") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } else {
                    yes = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return yes;
        }

        /**
         * True only when the scheme is jgb and the host matches the fixed host, both compared
         * ignoring case; a null URL gives false.
         */
        private boolean isAppRouteUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            return "jgb".equalsIgnoreCase(uri.getScheme())
                    && "valuation.velvimex.com".equalsIgnoreCase(uri.getHost());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            //证书校验失败时不继续加载
            handler.cancel();
        }

    }

    /**
     * Lets subclasses expose native code that page scripts call by functionName.
     */
    public void registerHandler(String functionName, BridgeHandler handler) {
        JsBridgeWebView.registerHandler(functionName, handler);
    }

    public void callHandler(String handlerName, CallBackFunction callBack) {
        // The data sent is always the fixed string; callBack receives whatever the page handler
        // returns.
        JsBridgeWebView.callHandler(handlerName, "调用js的方法", callBack);
    }

}
