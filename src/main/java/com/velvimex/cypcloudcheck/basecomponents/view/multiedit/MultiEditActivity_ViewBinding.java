/*
 * Binds a MultiEditActivity's vpGarage and fill_rl to the views with those ids in the source view.
 * ButterKnife throws if either view is missing or has the wrong type. unbind releases the base
 * binding and then clears both fields.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class MultiEditActivity_ViewBinding<T extends MultiEditActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MultiEditActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", CustomViewPager.class);
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.vpGarage = null;
    target.fill_rl = null;
  }
}
