/*
 * Looks up the three views that BrandActivity marks with @BindView, stores them in its fields and
 * clears them again on unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BrandActivity_ViewBinding<T extends BrandActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all three.
    target.back = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'back'", LinearLayout.class);
    target.fragmentBrandSeries = Utils.findRequiredViewAsType(source, R.id.fragment_brand_series, "field 'fragmentBrandSeries'", FrameLayout.class);
    target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared after super.unbind so the activity keeps no references to views of the torn-down
    // layout.
    target.back = null;
    target.fragmentBrandSeries = null;
    target.actImgTopview = null;
  }
}
