/*
 * Shows an HTML payment page passed in through the WebViewUrl extra, with JavaScript enabled, and
 * closes itself when the page navigates to one fixed cashier address. The views are used in
 * onAfterSetContentView rather than onCreate, and the back row finishes the screen through
 * onClick.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/*
* 网页支付页面
* */
@NBSInstrumented
public class WebPayActivity extends CYPActivity {

    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView title;
    @ViewInject(id = R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay);
    }

    @Override
    protected void onAfterSetContentView() {
        title.setText(getString(R.string.recharge));
        ll_back.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);

        WebView localWebView = this.webview;


        NBSWebViewClient tClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reaching that exact address finishes the activity and returns false. Every other
                // URL is loaded by hand into the same view and reported as handled, so navigation
                // stays inside this view.
                if (url.equals("http://wappaygw.alipay.com/cashier/1")) {
                    finish();
                    return false;
                }else{
                    view.loadUrl(url);
                    return true;

                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        };
        // A non-null webview takes the else branch, which installs the client through
        // NBSWebLoadInstrument rather than directly.
        if (!(localWebView instanceof WebView)) {
            localWebView.setWebViewClient(tClient);

        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView) localWebView, tClient);
        }
        String h5 = getIntent().getStringExtra("WebViewUrl");
        // The extra holds markup, not an address. It is rendered as UTF-8 HTML with no base URL,
        // so relative links in it have nothing to resolve against.
        this.webview.loadDataWithBaseURL(null, h5, "text/html", "utf-8", null);



    }



    /**
     * Only the back row is handled here. Its clicks reach this method because
     * onAfterSetContentView registered this activity as its listener.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
