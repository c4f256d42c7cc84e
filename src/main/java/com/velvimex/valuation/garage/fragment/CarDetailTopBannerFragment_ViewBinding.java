/*
 * Connects six views of CarDetailTopBannerFragment's layout to its fields, namely the ViewPager,
 * four TextViews and the bottom LinearLayout. Each lookup by id throws an exception naming the
 * field if the view is missing or of the wrong type. unbind sets all six fields to null and then
 * drops the target.
 */
package com.velvimex.valuation.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class CarDetailTopBannerFragment_ViewBinding<T extends CarDetailTopBannerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailTopBannerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_detail_base_banner_viewpager, "field 'mBanner'", ViewPager.class);
    target.carDetailBannerCurrentTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_current_tv, "field 'carDetailBannerCurrentTv'", TextView.class);
    target.carDetailBannerLineTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_line_tv, "field 'carDetailBannerLineTv'", TextView.class);
    target.carDetailBannerTotalTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_total_tv, "field 'carDetailBannerTotalTv'", TextView.class);
    target.carDetailBannerDescTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_desc_tv, "field 'carDetailBannerDescTv'", TextView.class);
    target.carDetailBannerBottomLlyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_bottom_llyt, "field 'carDetailBannerBottomLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, calling it twice fails here and not with a
    // null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.carDetailBannerCurrentTv = null;
    target.carDetailBannerLineTv = null;
    target.carDetailBannerTotalTv = null;
    target.carDetailBannerDescTv = null;
    target.carDetailBannerBottomLlyt = null;

    this.target = null;
  }
}
