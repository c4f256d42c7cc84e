/*
 * Looks up the two text views and the nested list view of one CarDetailReportAdapter row and
 * stores them on its ViewHolder. unbind nulls them and releases the holder, and only the first
 * call succeeds.
 */
package com.velvimex.valuation.garage.adapeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.ListViewForScrollView;

public class CarDetailReportAdapter$ViewHolder_ViewBinding<T extends CarDetailReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailReportAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
    target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
    // Must resolve to a ListViewForScrollView, because bindData sets a child adapter on this
    // field.
    target.car_details_report_detail_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_detail_ls, "field 'car_details_report_detail_ls'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_deal_left_tv = null;
    target.car_detail_deal_right_tv = null;
    target.car_details_report_detail_ls = null;

    this.target = null;
  }
}
