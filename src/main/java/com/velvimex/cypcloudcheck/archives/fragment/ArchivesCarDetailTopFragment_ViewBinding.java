/*
 * Connects an ArchivesCarDetailTopFragment to the views of its inflated layout by writing each
 * looked-up view into a field on the fragment. The constructor does every lookup at once under the
 * given root view, so the fragment's fields are usable as soon as it returns. unbind() undoes that
 * work by setting those same fields to null and then dropping its own reference to the fragment.
 * The binder's only state is that reference, which is non-null between construction and the first
 * unbind and null afterward, so the expected order is one construction followed by at most one
 * unbind.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.view.ArchivesBaseGridView;

/**
 * The type bound lets the same binder fill the fields of ArchivesCarDetailTopFragment or of any
 * subclass, since every assignment only touches fields that the bound type declares.
 */
public class ArchivesCarDetailTopFragment_ViewBinding<T extends ArchivesCarDetailTopFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; null means unbind has already run, and unbind
   * tests for exactly that.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads from a live view hierarchy; source should be the root
   * of the fragment's inflated layout, since each lookup searches only beneath it.
   */
  @UiThread
  public ArchivesCarDetailTopFragment_ViewBinding(T target, View source) {
    // Kept so unbind can later reach the same fragment and clear the fields set below.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException when the id is not
    // found under source or the found view is not of the given class; fields assigned on earlier
    // lines stay set if a later lookup throws.
    target.car_detail_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_price_llyt, "field 'car_detail_price_llyt'", LinearLayout.class);
    target.car_archives_update = Utils.findRequiredViewAsType(source, R.id.car_archives_update, "field 'car_archives_update'", Button.class);
    target.car_detail_valuation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_valuation_llyt, "field 'car_detail_valuation_llyt'", LinearLayout.class);
    target.car_appraiser_done = Utils.findRequiredViewAsType(source, R.id.car_appraiser_done, "field 'car_appraiser_done'", TextView.class);
    target.car_appraiser = Utils.findRequiredViewAsType(source, R.id.car_appraiser, "field 'car_appraiser'", TextView.class);
    // Field and id names differ here, so the id picks the view and the quoted text only names the
    // field in the error message; that text has to follow a field rename to stay accurate.
    target.checkMultiAveragePricingShouchePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_shouche_price_tv, "field 'checkMultiAveragePricingShouchePrice'", TextView.class);
    target.checkMultiAveragePricingSalePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_sale_price, "field 'checkMultiAveragePricingSalePrice'", TextView.class);
    // The class checked is the support-library RecyclerView, so the layout must use that class for
    // this id or the lookup fails.
    target.checkMultiPeoplePricing = Utils.findRequiredViewAsType(source, R.id.check_multi_people_pricing, "field 'checkMultiPeoplePricing'", RecyclerView.class);
    target.checkMultiNewCarPrice = Utils.findRequiredViewAsType(source, R.id.check_multi_new_car_price, "field 'checkMultiNewCarPrice'", TextView.class);
    // Typed as RelativeLayout rather than a general View, so changing the root tag of this id in
    // the layout breaks the type check at bind time.
    target.checkMultiPeopleAveragePriceLayout = Utils.findRequiredViewAsType(source, R.id.check_multi_people_average_price_layout, "field 'checkMultiPeopleAveragePriceLayout'", RelativeLayout.class);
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
    // The price rows bind their value, unit and guidance text views as separate fields, one set
    // each for new car, sell and buy, so each piece can be written on its own.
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
    // This field's name differs from its id, car_details_order_gridview; the layout must use
    // ArchivesBaseGridView or a subclass of it for the view to pass the type check.
    target.car_dt_order_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_order_gridview, "field 'car_dt_order_gridview'", ArchivesBaseGridView.class);
    target.car_details_carinfo_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_gridview, "field 'car_details_carinfo_gridview'", ArchivesBaseGridView.class);
    target.car_detail_carinfo_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_carinfo_empty_llyt, "field 'car_detail_carinfo_empty_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_llyt, "field 'car_detail_report_detail_other_llyt'", LinearLayout.class);
    target.car_detail_report_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_llyt, "field 'car_detail_report_llyt'", LinearLayout.class);
    // ListViewForScrollView comes from the shared core package, so the layout element for this id
    // must be that class or a subclass of it.
    target.car_details_report_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_ls, "field 'car_details_report_ls'", ListViewForScrollView.class);
    target.car_repair_count_tv = Utils.findRequiredViewAsType(source, R.id.car_repair_count_tv, "field 'car_repair_count_tv'", TextView.class);
    target.car_detail_insurance_ll = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_ll, "field 'car_detail_insurance_ll'", LinearLayout.class);
    target.car_detail_insurance_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_count_tv, "field 'car_detail_insurance_count_tv'", TextView.class);
    // Last lookup; every field assigned from the first lookup down to this one has a matching null
    // assignment in unbind, in the same order.
    target.checkEvaluationAdditionalTxt = Utils.findRequiredViewAsType(source, R.id.check_evaluation_additional_txt, "field 'checkEvaluationAdditionalTxt'", TextView.class);
  }

  /**
   * Subclasses of this binder that override unbind must call super so that the fields below are
   * cleared and the target is released.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Reads the field into a local so that the null check and all the clearing work on one
    // reference.
    T target = this.target;
    // A second unbind call fails here instead of writing nulls again; the message tells the caller
    // the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment no longer holds its old views, so they can be
    // garbage-collected, and fragment code that reads any of these fields after unbind gets null
    // and must check for it.
    target.car_detail_price_llyt = null;
    target.car_archives_update = null;
    target.car_detail_valuation_llyt = null;
    target.car_appraiser_done = null;
    target.car_appraiser = null;
    target.checkMultiAveragePricingShouchePrice = null;
    target.checkMultiAveragePricingSalePrice = null;
    target.checkMultiPeoplePricing = null;
    target.checkMultiNewCarPrice = null;
    target.checkMultiPeopleAveragePriceLayout = null;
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
    // Cleared under the field name car_dt_order_gridview, matching the constructor, not under the
    // id name car_details_order_gridview.
    target.car_dt_order_gridview = null;
    target.car_details_carinfo_gridview = null;
    target.car_detail_carinfo_empty_llyt = null;
    target.car_detail_report_detail_other_llyt = null;
    target.car_detail_report_llyt = null;
    target.car_details_report_ls = null;
    target.car_repair_count_tv = null;
    target.car_detail_insurance_ll = null;
    target.car_detail_insurance_count_tv = null;
    target.checkEvaluationAdditionalTxt = null;

    // Cleared last, after every field is nulled; this both releases the fragment and arms the
    // guard above, so one binder can never clear fields twice.
    this.target = null;
  }
}
