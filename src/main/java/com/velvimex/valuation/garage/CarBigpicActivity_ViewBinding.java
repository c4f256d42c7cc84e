/*
 * Binds CarBigpicActivity's five view fields to views looked up by id in a source view, and nulls
 * them again on unbind. Each lookup is required and type-checked, so a missing id or a wrong view
 * type fails at bind time with the quoted field name in the error. The superclass binds the base
 * activity's own views first.
 */
package com.velvimex.valuation.garage;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarBigpicActivity_ViewBinding<T extends CarBigpicActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarBigpicActivity_ViewBinding(T target, View source) {
        // The superclass binding runs before these lookups and keeps the target that unbind reads
        // back.
        super(target, source);
        target.car_bigpic_vp = Utils.findRequiredViewAsType(source, R.id.car_bigpic_vp, "field 'car_bigpic_vp'", ViewPager.class);
        target.car_bigpic_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_bigpic_back_llyt, "field 'car_bigpic_back_llyt'", LinearLayout.class);
        target.car_bigpic_desc_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_desc_tv, "field 'car_bigpic_desc_tv'", TextView.class);
        target.car_bigpic_current_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_current_tv, "field 'car_bigpic_current_tv'", TextView.class);
        target.car_bigpic_total_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_total_tv, "field 'car_bigpic_total_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured first so its fields can still be nulled after the superclass
        // unbinds.
        T target = this.target;
        super.unbind();

        target.car_bigpic_vp = null;
        target.car_bigpic_back_llyt = null;
        target.car_bigpic_desc_tv = null;
        target.car_bigpic_current_tv = null;
        target.car_bigpic_total_tv = null;
    }
}
