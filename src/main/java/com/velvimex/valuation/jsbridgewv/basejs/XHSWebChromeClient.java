/*
 * Makes subclasses supply every file-picker entry point a WebView may call: three openFileChooser
 * overloads, which are not part of the public WebChromeClient API, and onShowFileChooser, which
 * overrides the public method.
 */
package com.velvimex.valuation.jsbridgewv.basejs;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Des: 浏览器文件选择回调
 */
public abstract class XHSWebChromeClient extends WebChromeClient {

    public abstract void openFileChooser(ValueCallback uploadMsg, String acceptType);

    public abstract void openFileChooser(ValueCallback<Uri> uploadMsg);

    public abstract void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    @SuppressLint("NewApi")
    public abstract boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
}
