/*
 * Binds BrandSeriesFragment's view fields to views in the fragment's layout with ButterKnife and
 * clears them again in unbind. The constructor looks each ID up in source and writes the cast view
 * into target, using project view classes (a DrawerLayout, three GloriousRecyclerViews and a
 * SideBarLetter) alongside platform widgets. unbind nulls the same thirteen fields and then the
 * target, and it throws if called a second time.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.GloriousRecyclerView;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBarLetter;

public class BrandSeriesFragment_ViewBinding<T extends BrandSeriesFragment> implements Unbinder {
  protected T target;

  /**
   * source must contain all thirteen IDs with the declared classes. Any missing ID or class
   * mismatch makes ButterKnife throw an IllegalStateException that quotes the description string.
   */
  @UiThread
  public BrandSeriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gather_brand_series_drawer = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_drawer, "field 'gather_brand_series_drawer'", DrawerLayout.class);
    target.gather_brand_lv = Utils.findRequiredViewAsType(source, R.id.gather_brand_lv, "field 'gather_brand_lv'", GloriousRecyclerView.class);
    target.gather_series_xrv = Utils.findRequiredViewAsType(source, R.id.gather_series_xrv, "field 'gather_series_xrv'", GloriousRecyclerView.class);
    // Camel-case fields map to underscore IDs, for example rlNodata to rl_nodata and modelList to
    // model_list. The ID string, not the field name, decides which view is found.
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.gather_brand_center_letter_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_center_letter_tv, "field 'gather_brand_center_letter_tv'", TextView.class);
    target.gather_brand_letter_sbl = Utils.findRequiredViewAsType(source, R.id.gather_brand_letter_sbl, "field 'gather_brand_letter_sbl'", SideBarLetter.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.gather_brand_series_title_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_title_tv, "field 'gather_brand_series_title_tv'", TextView.class);
    target.modelList = Utils.findRequiredViewAsType(source, R.id.model_list, "field 'modelList'", LinearLayout.class);
    target.gatherBrandModelTitleTv = Utils.findRequiredViewAsType(source, R.id.gather_brand_model_title_tv, "field 'gatherBrandModelTitleTv'", TextView.class);
    target.gatherModelXrv = Utils.findRequiredViewAsType(source, R.id.gather_model_xrv, "field 'gatherModelXrv'", GloriousRecyclerView.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    target.gatherModelBackTv = Utils.findRequiredViewAsType(source, R.id.gather_model_back_tv, "field 'gatherModelBackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields means the fragment keeps no references to these views after unbinding.
    target.gather_brand_series_drawer = null;
    target.gather_brand_lv = null;
    target.gather_series_xrv = null;
    target.rlNodata = null;
    target.gather_brand_center_letter_tv = null;
    target.gather_brand_letter_sbl = null;
    target.tvReload = null;
    target.gather_brand_series_title_tv = null;
    target.modelList = null;
    target.gatherBrandModelTitleTv = null;
    target.gatherModelXrv = null;
    target.rlThird = null;
    target.gatherModelBackTv = null;

    this.target = null;
  }
}
