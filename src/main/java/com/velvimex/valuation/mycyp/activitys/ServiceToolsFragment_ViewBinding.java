/*
 * Binds the three LinearLayout service entries of a ServiceToolsFragment from its root view, and
 * nulls them on unbind so the fragment no longer holds those views.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class ServiceToolsFragment_ViewBinding<T extends ServiceToolsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ServiceToolsFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Lookups throw when an id is missing from source, so once construction returns the
        // fragment's three fields are non-null.
        target.service_insurance_llyt = Utils.findRequiredViewAsType(source, R.id.service_insurance_llyt, "field 'service_insurance_llyt'", LinearLayout.class);
        target.service_illegal_llyt = Utils.findRequiredViewAsType(source, R.id.service_illegal_llyt, "field 'service_illegal_llyt'", LinearLayout.class);
        target.service_car_llyt = Utils.findRequiredViewAsType(source, R.id.service_car_llyt, "field 'service_car_llyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; the fields are cleared before the target reference is
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.service_insurance_llyt = null;
        target.service_illegal_llyt = null;
        target.service_car_llyt = null;

        this.target = null;
    }
}
