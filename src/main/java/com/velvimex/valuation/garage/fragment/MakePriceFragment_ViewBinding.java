/*
 * Binds the fragment's view fields to the views in the inflated layout and releases them again.
 * The constructor looks up each view by id and assigns it to the matching package-private field,
 * and unbind sets them all back to null. The two must be paired: binding once and unbinding once.
 */
package com.velvimex.valuation.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class MakePriceFragment_ViewBinding<T extends MakePriceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MakePriceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is of another type; the quoted field
    // name appears in that error.
    target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
    target.ll_noinfoview_title = Utils.findRequiredViewAsType(source, R.id.ll_noinfoview_title, "field 'll_noinfoview_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noinfoviewTitleTv = Utils.findRequiredViewAsType(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
    target.rlcheckin = Utils.findRequiredViewAsType(source, R.id.rl_checkin, "field 'rlcheckin'", RelativeLayout.class);
    target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageListLv = null;
    target.ll_noinfoview_title = null;
    target.refreshLayout = null;
    target.noinfoviewTitleTv = null;
    target.rlcheckin = null;
    target.playManagerNodateFl = null;

    // Clearing target here is what makes a later unbind throw instead of repeating the work.
    this.target = null;
  }
}
