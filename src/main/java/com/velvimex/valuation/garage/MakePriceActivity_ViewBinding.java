/*
 * Binds seven layout views onto a MakePriceActivity, after the base activity binding has set up
 * its own fields. Because super runs first in the constructor, base fields are ready before these
 * lookups, and unbind clears the base bindings before nulling these seven fields.
 */
package com.velvimex.valuation.garage;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.valuation.businesscomponents.yishoucheview.pagerslidingtab.PagerSlidingTabStrip;

public class MakePriceActivity_ViewBinding<T extends MakePriceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MakePriceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.garage_father_layout = Utils.findRequiredViewAsType(source, R.id.garage_father_layout, "field 'garage_father_layout'", RelativeLayout.class);
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source, R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind() runs, so the clears below use the target bound at
    // construction whatever the base unbind does to its own field.
    T target = this.target;

    super.unbind();

    target.garage_father_layout = null;
    target.ivMycypBack = null;
    target.llBack = null;
    target.header = null;
    target.line = null;
    target.pstsGarageVpTitle = null;
    target.vpGarage = null;
  }
}
