/*
 * Shows the payment agreement in the shared web view screen by filling in BaseWebViewActivity's
 * hooks: the title comes from the cyp_payment_agreement string, setButtonContent gets false with
 * no text or listener, and a fixed agreement URL is loaded after the base loadUrl runs.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import com.velvimex.valuation.R;
import com.velvimex.valuation.publicbusiness.BaseWebViewActivity;

public class CYPPaymentAgreementActivity extends BaseWebViewActivity {
    @Override
    protected void setTitle() {
        super.setTitle();
        setTvTitleContent(getString(R.string.cyp_payment_agreement));
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setButton() {
        super.setButton();
        setButtonContent(false, null, null);
    }

    @Override
    protected void loadUrl() {
        super.loadUrl();
        loadWebView("http://y.carvaluation.example/agreement/payAgreement.html");
    }
}
