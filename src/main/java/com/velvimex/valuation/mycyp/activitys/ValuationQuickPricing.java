/*
 * Collects a purchase price and a sale price for one evaluation and posts them, with a reference
 * web page shown below the form. ARouter fills evaluationNo and htmlUri from the intent before
 * super.onCreate runs. init loads the page when a URL is given and routes the button to
 * submitPricing. submitPricing validates both fields, sends the request and closes the screen only
 * when the reply's result code is 0.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速估价 (多人报价): 对一个评估单 (evaluationNo) 报出收购价和销售价; 下方网页 (htmlUri) 为估价参考
 */
@Route(path = "/valuation/quick_pricing")
public class ValuationQuickPricing extends BaseActivity {

    /**
     * Sent as evaluationNo in the pricing request; it stays null if the launching intent carried
     * no such extra.
     */
    @Autowired
    String evaluationNo;
    /**
     * Reference page URL; null or empty leaves the web view blank.
     */
    @Autowired
    String htmlUri;

    @BindView(R.id.valuation_multi_var_pricing_edit)
    EditText valuationMultiVarPricingEdit;
    @BindView(R.id.valuation_multi_var_sale_pricing_edit)
    EditText valuationMultiVarSalePricingEdit;
    @BindView(R.id.valuation_multi_pricing_btn)
    Button valuationMultiPricingBtn;
    @BindView(R.id.valuation_car_pricing_html_page)
    WebView valuationCarPricingHtmlPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // evaluationNo 和 htmlUri 要在 init 之前注入
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_valuation_quick_pricing;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.valuation_quick_pricing_title));
        // The reference page needs scripts, and JavaScript is off by default in a WebView.
        valuationCarPricingHtmlPage.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this view instead of opening an external
        // browser.
        valuationCarPricingHtmlPage.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(htmlUri)) {
            valuationCarPricingHtmlPage.loadUrl(htmlUri);
        }
        valuationMultiPricingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPricing();
            }
        });
    }

    /**
     * 提交报价: 收购价和销售价都要填写
     */
    private void submitPricing() {
        // Both values are trimmed, so input of only spaces counts as empty.
        String price = valuationMultiVarPricingEdit.getText().toString().trim();
        String salePrice = valuationMultiVarSalePricingEdit.getText().toString().trim();
        // The purchase price is checked first, so with both fields blank only its toast appears.
        if (TextUtils.isEmpty(price)) {
            DialogUtils.showToast(this, getString(R.string.valuation_quick_pricing_price_empty));
            return;
        }
        if (TextUtils.isEmpty(salePrice)) {
            DialogUtils.showToast(this, getString(R.string.valuation_quick_pricing_sale_price_empty));
            return;
        }
        // Prices go out as the trimmed text with no numeric check, e.g. evaluationNo, evalPrice
        // "85000", evalMaxPrice "92000".
        Map<String, String> params = new HashMap<>();
        params.put("evaluationNo", evaluationNo);
        params.put("evalPrice", price);
        params.put("evalMaxPrice", salePrice);
        // Posts to the path in the save_multi_pricing_api string resource and receives the reply
        // as a CYPBaseEntity.
        RetrofitClinetImpl.getInstance(this)
                .newRetrofitClient()
                .executePost(getString(R.string.save_multi_pricing_api), params, new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity cypBaseEntity) {
                        // The server's description is shown whatever the result code, so
                        // rejections also reach the user.
                        DialogUtils.showToast(ValuationQuickPricing.this, cypBaseEntity.getStateDescription());
                        // 0 为报价成功, 回到上一页
                        if (cypBaseEntity.getResultCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network or parse failures show a fixed message and keep the screen open
                        // for another try.
                        DialogUtils.showToast(ValuationQuickPricing.this, getString(R.string.valuation_quick_pricing_failed));
                    }
                });
    }
}
