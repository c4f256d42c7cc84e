/*
 * Assigns the three views of an ArchivesCarDetailReportAdapter.ViewHolder by ID from its row view,
 * and unbind sets those fields back to null. ButterKnife's findRequiredViewAsType throws when a
 * view is missing or is not of the requested type.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;

public class ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
    target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
    target.car_details_report_detail_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_detail_ls, "field 'car_details_report_detail_ls'", ListViewForScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_deal_left_tv = null;
    target.car_detail_deal_right_tv = null;
    target.car_details_report_detail_ls = null;

    this.target = null;
  }
}
