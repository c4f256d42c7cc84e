/*
 * Shows a 4S maintenance report page in a WebView, with a progress bar and two prompt panels. init
 * wires the WebView callbacks and reads the report url and report state from the launching Intent.
 * It then either shows the querying prompt or calls loadReport. loadReport checks the network and
 * the url before loading, and sends each failure to showNoDataView. showNoDataView makes the
 * ll_subscribe area visible, so a tap there runs loadReport again as a retry. The visible panel is
 * chosen by which of these methods ran last, not by a stored state field.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.utils.NetworkUtils;
import com.velvimex.valuation.servicehall.models.bean.FourSData;

/**
 * 4S 维保报告: 网页显示报告 (url); 报告还在查询中时显示等待提示, 没有网络或加载失败时显示可点击重试的提示
 */
public class MaintenancerRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.maintenancer_wv_h5)
    WebView maintenancerWvH5;
    @BindView(R.id.iv_history_err)
    ImageView ivHistoryErr;
    @BindView(R.id.tv_history_err)
    TextView tvHistoryErr;
    @BindView(R.id.tv_history_tip)
    TextView tvHistoryTip;
    @BindView(R.id.rl_err)
    RelativeLayout rlErr;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data_big)
    TextView tvNoDataBig;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_subscribe)
    LinearLayout llSubscribe;

    /**
     * Read once in init and reused by every retry from the ll_subscribe area.
     */
    private String url;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_maintenancer_record;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        tvTitle.setText(getString(R.string.four_s_report_title));
        // JavaScript is enabled so the report page can run its scripts.
        maintenancerWvH5.getSettings().setJavaScriptEnabled(true);
        maintenancerWvH5.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of each page load; onPageFinished hides it again.
                myProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理页面本身的加载失败, 页面里的图片等资源失败不影响报告显示
                if (request.isForMainFrame()) {
                    showNoDataView(R.mipmap.xiaoyi2_load_error, R.string.load_error, R.string.service_busy);
                }
            }
        });
        maintenancerWvH5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebChromeClient reports progress from 0 to 100, which drives the bar while a
                // page loads.
                myProgressBar.setProgress(newProgress);
            }
        });
        url = getIntent().getStringExtra("url");
        // When the extra is missing, the state defaults to STATE_DONE. For example,
        // FourSIntent.gotoFourS(activity, url) starts this page without a state, so the url loads
        // at once.
        int newReportState = getIntent().getIntExtra("newReportState", FourSData.STATE_DONE);
        if (newReportState == FourSData.STATE_QUERYING) {
            // While the report is still being queried, nothing is loaded and only the waiting
            // panel shows.
            showQuerying();
        } else {
            loadReport();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_subscribe})
    public void onClick(View view) {
        // ll_subscribe is visible only after showNoDataView, so a tap on it is a retry of the
        // load.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_subscribe:
                loadReport();
                break;
        }
    }

    /**
     * 报告查询中: 不加载网页, 显示等待提示
     */
    private void showQuerying() {
        maintenancerWvH5.setVisibility(View.GONE);
        myProgressBar.setVisibility(View.GONE);
        llSubscribe.setVisibility(View.GONE);
        ivHistoryErr.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        tvHistoryErr.setText(getString(R.string.four_s_report_querying));
        tvHistoryTip.setText(getString(R.string.four_s_report_querying_tip));
        rlErr.setVisibility(View.VISIBLE);
    }

    /**
     * 没有网络时显示无网络提示, 没有报告地址时显示无数据提示, 否则加载报告
     */
    private void loadReport() {
        // Hides the querying panel so it cannot stay behind whichever view this call shows next.
        rlErr.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(this)) {
            showNoDataView(R.mipmap.xiaoyi3_no_net, R.string.no_net, R.string.net_error);
        } else if (TextUtils.isEmpty(url)) {
            // Passing 0 as strIdBig leaves the large text hidden.
            showNoDataView(R.mipmap.check_wei_bao_no_data_icon, 0, R.string.four_s_report_empty);
        } else {
            // Clears a retry prompt left by an earlier failure before the WebView is shown.
            llSubscribe.setVisibility(View.GONE);
            maintenancerWvH5.setVisibility(View.VISIBLE);
            myProgressBar.setVisibility(View.VISIBLE);
            maintenancerWvH5.loadUrl(url);
        }
    }

    /**
     * 显示提示 (点击重新加载), strIdBig 为 0 时不显示大字
     */
    private void showNoDataView(int picId, int strIdBig, int strId) {
        maintenancerWvH5.setVisibility(View.GONE);
        myProgressBar.setVisibility(View.GONE);
        // The large text is reset to hidden first. A no-network prompt followed by an empty-url
        // prompt (strIdBig 0) would otherwise keep the old large text.
        tvNoDataBig.setVisibility(View.GONE);
        if (strIdBig != 0) {
            tvNoDataBig.setVisibility(View.VISIBLE);
            tvNoDataBig.setText(getString(strIdBig));
        }
        ivNoData.setImageResource(picId);
        tvNoData.setText(getString(strId));
        // Making this area visible is what turns the prompt into a tappable retry.
        llSubscribe.setVisibility(View.VISIBLE);
    }
}
