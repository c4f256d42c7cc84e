/*
 * WebView client that only passes its BridgeWebView to BridgeWebViewClient.
 */
package com.velvimex.valuation.mycyp.utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class MyWebViewClient extends BridgeWebViewClient {
    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
