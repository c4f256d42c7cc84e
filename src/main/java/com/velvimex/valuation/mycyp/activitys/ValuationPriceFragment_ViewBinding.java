/*
 * Connects and releases the two row views of ValuationPriceFragment for ButterKnife. The
 * constructor looks up each row by id in the inflated view and assigns it to the fragment's public
 * field. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class ValuationPriceFragment_ViewBinding<T extends ValuationPriceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ValuationPriceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or is not a LinearLayout, and the
        // quoted field name goes into that error.
        target.fast_valuation_ll = Utils.findRequiredViewAsType(source, R.id.fast_valuation_ll, "field 'fast_valuation_ll'", LinearLayout.class);
        target.fast_price_ll = Utils.findRequiredViewAsType(source, R.id.fast_price_ll, "field 'fast_price_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fast_valuation_ll = null;
        target.fast_price_ll = null;

        this.target = null;
    }
}
