/*
 * Adds three things to the JS bridge WebView client: a loading dialog while a page loads, a title
 * view filled from the page title, and routing of some links outside the WebView. setContext
 * enables the dialog and setWebViewInfo enables the title; each is optional. Each page start shows
 * one lazily created dialog, and each finish or error callback hides it. Links not handled here go
 * to the bridge superclass.
 */
package com.velvimex.valuation.jsbridgewv.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * Des: 帮助webView处理各种通知、请求事件,由于BridgeWebViewClient继承自WebViewClient，所以也具备一些接口的功能
 */
public class JsBridgeWebViewClient extends BridgeWebViewClient {

    /**
     * Created on the first dialogShow and reused after that; stays null until a page starts with a
     * context set.
     */
    private CYPLoadingDialog mLoadingDialog = null;
    private TextView mTitleTv;
    private Context context;

    public JsBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * 设置TextView
     *
     * @param
     */
    public void setWebViewInfo(TextView mTitleTv) {
        this.mTitleTv = mTitleTv;
    }

    /**
     * 设置activity context传递
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (context != null) {
            dialogShow();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true so the app-route and dial branches stop the WebView from loading the URL;
        // only the else branch uses the superclass's answer.
        boolean override = true;
        // Uses contains, not startsWith, so the route prefix or "tel:" anywhere in the URL, query
        // included, picks these branches; the route check comes first.
        if (url.contains("demoapp://seller.m.demo.example")) {
            IntentUtil.aRouterUriIntent(url);
        } else if (url.contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CYPApplication.getApplication().startActivity(intent);
        } else {
            //处理bridge相关事件
            override = super.shouldOverrideUrlLoading(view, url);
        }
        //返回true表示已自行处理，WebView不再加载该链接
        return override;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            //一次性加载所有图片
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        //获取网页标题title
        if (null != webView && !TextUtils.isEmpty(webView.getTitle())) {
            if (null != mTitleTv) {
                mTitleTv.setText(webView.getTitle());
            }
        }
        //只要appExitFlag有数据，就清除appExitFlag
        if (!TextUtils.isEmpty(GlobalBaseInfo.getAppExitFlag())) {
            GlobalBaseInfo.setAppExitFlag("");
        }
        //获取网页中id为appFlag的标签的值,赋值给java
        webView.loadUrl("javascript:window.local_obj.getValueById(document.getElementById('appFlag').value);");
        super.onPageFinished(webView, url);
        if (context != null) {
            dialogDismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (context != null) {
            dialogDismiss();
        }
    }

    /**
     * 对于https协议的链接
     *
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page whose certificate check failed, and then the
        // loading dialog is hidden.
        handler.cancel();
        if (context != null) {
            dialogDismiss();
        }
    }

    /**
     * 设置http的错误返回，比如404，500
     *
     * @param view
     * @param request
     * @param errorResponse
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (context != null) {
            dialogDismiss();
        }
    }

    protected void dialogShow() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new DialogUtils().showLoadingDialog(context, JsStringUtils.getString(R.string.common_loading_loadingmsg));
        }
        // The null check covers showLoadingDialog returning null; isShowing prevents a second show
        // when another page starts, as on a redirect, while the dialog is still visible.
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing until some page start has created the dialog.
     */
    protected void dialogDismiss() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }
}
