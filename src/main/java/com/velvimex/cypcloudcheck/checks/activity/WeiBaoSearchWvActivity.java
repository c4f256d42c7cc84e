/*
 * Shows a maintenance query result as a web page. startWeiBaoSearchActivity puts the URL into the
 * intent under "maintenanceUrl", and init reads that same key back and loads it into the layout's
 * WebView with JavaScript turned on.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;

/**
 * 维保查询结果页: 打开查询结果的网页
 */
public class WeiBaoSearchWvActivity extends BaseActivity {

    public static void startWeiBaoSearchActivity(Activity activity, String maintenanceUrl) {
        Intent intent = new Intent(activity, WeiBaoSearchWvActivity.class);
        intent.putExtra("maintenanceUrl", maintenanceUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_wei_bao_search;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.check_wei_bao_search_title));
        WebView webView = (WebView) findViewById(R.id.wei_bao_search_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("maintenanceUrl"));
    }
}
