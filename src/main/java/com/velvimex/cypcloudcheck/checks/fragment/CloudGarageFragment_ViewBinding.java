/*
 * Looks up seven views by resource id in an inflated layout, stores each in the matching field of
 * a CloudGarageFragment, and nulls those fields again on unbind. The constructor fills the fields,
 * so it must run after inflation and before the fragment reads them. Butter Knife's
 * findRequiredViewAsType throws when an id is absent or the view has another class, and the quoted
 * field name goes into that error message.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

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

import com.velvimex.cpycloudcheck.R;

public class CloudGarageFragment_ViewBinding<T extends CloudGarageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CloudGarageFragment_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
    target.tvCreatNewValuelist = Utils.findRequiredViewAsType(source, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist'", TextView.class);
    target.ll_noinfoview_title = Utils.findRequiredViewAsType(source, R.id.ll_noinfoview_title, "field 'll_noinfoview_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noinfoviewTitleTv = Utils.findRequiredViewAsType(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
    target.rlcheckin = Utils.findRequiredViewAsType(source, R.id.rl_checkin, "field 'rlcheckin'", RelativeLayout.class);
    target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageListLv = null;
    target.tvCreatNewValuelist = null;
    target.ll_noinfoview_title = null;
    target.refreshLayout = null;
    target.noinfoviewTitleTv = null;
    target.rlcheckin = null;
    target.playManagerNodateFl = null;

    // Dropping the reference releases the fragment and makes any repeated call fail at the check
    // above.
    this.target = null;
  }
}
