/*
 * Binds the two price inputs, the pricing button and the result WebView of ValuationQuickPricing
 * for ButterKnife, on top of whatever BaseActivity_ViewBinding binds. The constructor lets the
 * base bind first, then looks up each view by id. unbind lets the base release its part and then
 * nulls these four fields.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ValuationQuickPricing_ViewBinding<T extends ValuationQuickPricing> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ValuationQuickPricing_ViewBinding(T target, View source) {
        super(target, source);

        target.valuationMultiVarPricingEdit = Utils.findRequiredViewAsType(source, R.id.valuation_multi_var_pricing_edit, "field 'valuationMultiVarPricingEdit'", EditText.class);
        target.valuationMultiVarSalePricingEdit = Utils.findRequiredViewAsType(source, R.id.valuation_multi_var_sale_pricing_edit, "field 'valuationMultiVarSalePricingEdit'", EditText.class);
        target.valuationMultiPricingBtn = Utils.findRequiredViewAsType(source, R.id.valuation_multi_pricing_btn, "field 'valuationMultiPricingBtn'", Button.class);
        target.valuationCarPricingHtmlPage = Utils.findRequiredViewAsType(source, R.id.valuation_car_pricing_html_page, "field 'valuationCarPricingHtmlPage'", WebView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the four fields below can
        // still be cleared even if the base drops its own reference to it.
        T target = this.target;

        super.unbind();

        target.valuationMultiVarPricingEdit = null;
        target.valuationMultiVarSalePricingEdit = null;
        target.valuationMultiPricingBtn = null;
        target.valuationCarPricingHtmlPage = null;
    }
}
