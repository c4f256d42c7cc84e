/*
 * Binds CarBodyColourActivity's single RecyclerView field from the inflated layout and sets it to
 * null on unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarBodyColourActivity_ViewBinding<T extends CarBodyColourActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarBodyColourActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if R.id.body_colour_rv is missing from source or is not a RecyclerView.
    target.body_colour_rv = Utils.findRequiredViewAsType(source, R.id.body_colour_rv, "field 'body_colour_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.body_colour_rv = null;
  }
}
