/*
 * Binds GarageFragment to its list, pull-to-refresh layout and empty-state views, and wires a
 * click on the empty-state title back to the fragment's onViewClicked. The constructor fills the
 * fragment's fields and installs the listener; unbind nulls the fields, removes the listener, then
 * clears target, and throws if called again.
 */
package com.velvimex.valuation.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class GarageFragment_ViewBinding<T extends GarageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's noinfoviewTitleTv field
   * has been nulled.
   */
  private View noinfoviewTitleView;

  @UiThread
  public GarageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // Fetched as a plain View first and then cast, because the same view also receives the
    // listener below.
    view = Utils.findRequiredView(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv' and method 'onViewClicked'");
    target.noinfoviewTitleTv = Utils.castView(view, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
    noinfoviewTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
    target.tvNodtaDesc = Utils.findRequiredViewAsType(source, R.id.tv_nodta_desc, "field 'tvNodtaDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageListLv = null;
    target.refreshLayout = null;
    target.noinfoviewTitleTv = null;
    target.playManagerNodateFl = null;
    target.tvNodtaDesc = null;

    // The listener captures target, so removing it drops that reference to the fragment held by
    // the view.
    noinfoviewTitleView.setOnClickListener(null);
    noinfoviewTitleView = null;

    this.target = null;
  }
}
