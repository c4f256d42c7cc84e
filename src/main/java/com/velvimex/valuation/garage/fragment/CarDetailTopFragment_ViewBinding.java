/*
 * Connects a CarDetailTopFragment instance to the views of an inflated layout and later
 * disconnects them, following ButterKnife's Unbinder contract. The constructor looks up each view
 * by its resource id inside the given source view, checks its class, and writes it straight into a
 * field of the fragment, so those fields cannot be private. unbind reverses this by setting each
 * of those fields back to null and then dropping its own reference to the fragment. The two calls
 * pair up once per view lifetime: construct when the views exist, unbind when they go away, and a
 * second unbind fails.
 */
package com.velvimex.valuation.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.BaseGridView;
import com.velvimex.valuation.basecomponents.view.ListViewForScrollView;

/**
 * The type parameter lets the same binder serve CarDetailTopFragment or any subclass of it, while
 * target keeps that exact type so the field writes compile without casts.
 */
public class CarDetailTopFragment_ViewBinding<T extends CarDetailTopFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, since it touches views. Lookups run in written order and each one
   * is required: if an id is absent from source, or the found view is not the requested class,
   * ButterKnife throws IllegalStateException, and the fields set before that point stay assigned.
   */
  @UiThread
  public CarDetailTopFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only feeds the error message; for example, a missing car_detail_price_llyt
    // id reports it as field 'car_detail_price_llyt'. When either the id or the field is renamed,
    // the other must be kept in step by hand.
    target.car_detail_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_price_llyt, "field 'car_detail_price_llyt'", LinearLayout.class);
    target.car_detail_valuation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_valuation_llyt, "field 'car_detail_valuation_llyt'", LinearLayout.class);
    target.car_detail_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_data_empty_llyt, "field 'car_detail_data_empty_llyt'", LinearLayout.class);
    target.car_detail_evaluation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_evaluation_llyt, "field 'car_detail_evaluation_llyt'", LinearLayout.class);
    target.car_detail_history_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_history_llyt, "field 'car_detail_history_llyt'", LinearLayout.class);
    target.car_detail_num_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_num_llyt, "field 'car_detail_num_llyt'", LinearLayout.class);
    target.car_details_top_carname_tv = Utils.findRequiredViewAsType(source, R.id.car_details_top_carname_tv, "field 'car_details_top_carname_tv'", TextView.class);
    target.car_details_vin_tv = Utils.findRequiredViewAsType(source, R.id.car_details_vin_tv, "field 'car_details_vin_tv'", TextView.class);
    target.car_details_base_license_tv = Utils.findRequiredViewAsType(source, R.id.car_details_base_license_tv, "field 'car_details_base_license_tv'", TextView.class);
    target.car_details_location_tv = Utils.findRequiredViewAsType(source, R.id.car_details_location_tv, "field 'car_details_location_tv'", TextView.class);
    target.car_detail_illegal_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_count_tv, "field 'car_detail_illegal_count_tv'", TextView.class);
    target.car_detail_repair_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_tv, "field 'car_detail_repair_status_tv'", TextView.class);
    target.car_detail_repair_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_llyt, "field 'car_detail_repair_status_llyt'", LinearLayout.class);
    target.car_detail_illegal_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_tv, "field 'car_detail_illegal_status_tv'", TextView.class);
    target.car_detail_illegal_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_llyt, "field 'car_detail_illegal_status_llyt'", LinearLayout.class);
    target.car_detail_newcar_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_tv, "field 'car_detail_newcar_price_tv'", TextView.class);
    target.car_detail_newcar_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_unit_tv, "field 'car_detail_newcar_price_unit_tv'", TextView.class);
    target.car_detail_newcar_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_guidance_price_tv, "field 'car_detail_newcar_guidance_price_tv'", TextView.class);
    target.car_detail_buy_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_unit_tv, "field 'car_detail_buy_price_unit_tv'", TextView.class);
    target.car_detail_newcar_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_llyt, "field 'car_detail_newcar_price_llyt'", LinearLayout.class);
    target.car_detail_sell_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_tv, "field 'car_detail_sell_price_tv'", TextView.class);
    target.car_detail_sell_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_car_guidance_price_tv, "field 'car_detail_sell_car_guidance_price_tv'", TextView.class);
    target.car_detail_sell_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_unit_tv, "field 'car_detail_sell_price_unit_tv'", TextView.class);
    target.car_detail_buy_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_tv, "field 'car_detail_buy_price_tv'", TextView.class);
    target.car_detail_buy_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_car_guidance_price_tv, "field 'car_detail_buy_car_guidance_price_tv'", TextView.class);
    target.car_details_carinfo_line1_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line1_tv, "field 'car_details_carinfo_line1_tv'", TextView.class);
    target.car_details_carinfo_line2_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line2_tv, "field 'car_details_carinfo_line2_tv'", TextView.class);
    target.car_detail_report_data_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_llyt, "field 'car_detail_report_data_llyt'", LinearLayout.class);
    target.car_detail_report_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_empty_llyt, "field 'car_detail_report_data_empty_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_tv, "field 'car_detail_report_detail_other_tv'", TextView.class);
    target.car_detail_report_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_tv, "field 'car_detail_report_tv'", TextView.class);
    // Here the expected class is the project's BaseGridView, so the layout must declare that class
    // or a subclass of it for this id; a view of any other class fails the type check.
    target.car_details_order_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_order_gridview, "field 'car_details_order_gridview'", BaseGridView.class);
    target.car_details_carinfo_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_gridview, "field 'car_details_carinfo_gridview'", BaseGridView.class);
    target.car_detail_carinfo_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_carinfo_empty_llyt, "field 'car_detail_carinfo_empty_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_llyt, "field 'car_detail_report_detail_other_llyt'", LinearLayout.class);
    // The same rule applies to ListViewForScrollView: the report list must be declared with that
    // class in the layout.
    target.car_details_report_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_ls, "field 'car_details_report_ls'", ListViewForScrollView.class);
    // Adding a bound view means adding a line to this list and a matching null line in unbind.
    target.car_repair_count_tv = Utils.findRequiredViewAsType(source, R.id.car_repair_count_tv, "field 'car_repair_count_tv'", TextView.class);
    target.car_detail_insurance_ll = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_ll, "field 'car_detail_insurance_ll'", LinearLayout.class);
    target.car_detail_insurance_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_count_tv, "field 'car_detail_insurance_count_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and all the writes below use one value.
    T target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, so the fragment stops referring to views
    // of a layout that is going away; a field left out would keep its view reachable through the
    // fragment.
    target.car_detail_price_llyt = null;
    target.car_detail_valuation_llyt = null;
    target.car_detail_data_empty_llyt = null;
    target.car_detail_evaluation_llyt = null;
    target.car_detail_history_llyt = null;
    target.car_detail_num_llyt = null;
    target.car_details_top_carname_tv = null;
    target.car_details_vin_tv = null;
    target.car_details_base_license_tv = null;
    target.car_details_location_tv = null;
    target.car_detail_illegal_count_tv = null;
    target.car_detail_repair_status_tv = null;
    target.car_detail_repair_status_llyt = null;
    target.car_detail_illegal_status_tv = null;
    target.car_detail_illegal_status_llyt = null;
    target.car_detail_newcar_price_tv = null;
    target.car_detail_newcar_price_unit_tv = null;
    target.car_detail_newcar_guidance_price_tv = null;
    target.car_detail_buy_price_unit_tv = null;
    target.car_detail_newcar_price_llyt = null;
    target.car_detail_sell_price_tv = null;
    target.car_detail_sell_car_guidance_price_tv = null;
    target.car_detail_sell_price_unit_tv = null;
    target.car_detail_buy_price_tv = null;
    target.car_detail_buy_car_guidance_price_tv = null;
    target.car_details_carinfo_line1_tv = null;
    target.car_details_carinfo_line2_tv = null;
    target.car_detail_report_data_llyt = null;
    target.car_detail_report_data_empty_llyt = null;
    target.car_detail_report_detail_other_tv = null;
    target.car_detail_report_tv = null;
    target.car_details_order_gridview = null;
    target.car_details_carinfo_gridview = null;
    target.car_detail_carinfo_empty_llyt = null;
    target.car_detail_report_detail_other_llyt = null;
    target.car_details_report_ls = null;
    target.car_repair_count_tv = null;
    target.car_detail_insurance_ll = null;
    target.car_detail_insurance_count_tv = null;

    // Cleared last, after all the field writes, so that the guard above trips on the next call.
    this.target = null;
  }
}
