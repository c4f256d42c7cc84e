/*
 * Binds CarDetailActivity's banner back area, swipe-refresh layout and observable scroll view by
 * id, and nulls them on unbind. The lookups are required and type-checked, so a layout missing any
 * of these ids fails when binding.
 */
package com.velvimex.valuation.garage;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.valuation.basecomponents.view.ObservableScrollView;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarDetailActivity_ViewBinding(T target, View source) {
        // The base activity's bindings are set up before these three.
        super(target, source);
        target.car_detail_banner_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_back_llyt, "field 'car_detail_banner_back_llyt'", LinearLayout.class);
        target.carDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_refresh_layout, "field 'carDetailRefreshLayout'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    }

    @Override
    public void unbind() {
        // Held locally because super.unbind runs before these fields are cleared.
        T target = this.target;
        super.unbind();
        target.car_detail_banner_back_llyt = null;
        target.carDetailRefreshLayout = null;
        target.scrollView = null;
    }
}
