/*
 * Binds the views of QuickDetectionEntryActivity's layout to its fields, then clears them again.
 * The constructor first lets BaseActivity_ViewBinding do its own binding. It then looks up each of
 * the 38 ids in the source view, casts each view to the given widget class and stores it straight
 * in the target's field, so those fields must be reachable from this package. unbind undoes this:
 * the base cleanup runs first, then the same 38 fields are set back to null. The two lists must
 * stay in step, since a field bound here but not cleared in unbind keeps its view referenced after
 * unbinding.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * The type parameter lets a binding for a subclass of QuickDetectionEntryActivity extend this
 * class and reuse its lookups.
 */
public class QuickDetectionEntryActivity_ViewBinding<T extends QuickDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Runs on the UI thread as the annotation marks; source is the root view searched for every id,
   * and target receives the results.
   */
  @UiThread
  public QuickDetectionEntryActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from source or its view is not of the given class. A layout change that drops or
    // retypes any id below therefore fails here at bind time, not later as a null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivFirstAdd = Utils.findRequiredViewAsType(source, R.id.iv_first_add, "field 'ivFirstAdd'", ImageView.class);
    target.tvFirstImgAdd = Utils.findRequiredViewAsType(source, R.id.tv_first_img_add, "field 'tvFirstImgAdd'", TextView.class);
    target.firstImgIv = Utils.findRequiredViewAsType(source, R.id.first_img_iv, "field 'firstImgIv'", ImageView.class);
    target.quickEntrySaleName = Utils.findRequiredViewAsType(source, R.id.quick_entry_sale_name, "field 'quickEntrySaleName'", EditText.class);
    target.cloudTakePhotoTv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_tv, "field 'cloudTakePhotoTv'", TextView.class);
    target.quickEntryEngineNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_engine_num, "field 'quickEntryEngineNum'", EditText.class);
    // The fields from here on use underscore names but are bound the same way; the quoted text
    // only feeds the error message, so it does not change the lookup.
    target.cloud_scan_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_layout, "field 'cloud_scan_driving_license_layout'", RelativeLayout.class);
    target.cloud_take_photo_iv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_iv, "field 'cloud_take_photo_iv'", ImageView.class);
    target.cloud_show_driving_license_iv = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_iv, "field 'cloud_show_driving_license_iv'", ImageView.class);
    target.cloud_show_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_layout, "field 'cloud_show_driving_license_layout'", RelativeLayout.class);
    target.cloud_vin_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vin_edt, "field 'cloud_vin_edt'", EditText.class);
    target.cloud_registered_date_layout = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_layout, "field 'cloud_registered_date_layout'", RelativeLayout.class);
    target.cloud_registered_date_tv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_tv, "field 'cloud_registered_date_tv'", TextView.class);
    target.cloud_registered_date_iv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_iv, "field 'cloud_registered_date_iv'", ImageView.class);
    target.cloud_license_plate_edt = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_edt, "field 'cloud_license_plate_edt'", EditText.class);
    target.cloud_engine_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_edt, "field 'cloud_engine_num_edt'", EditText.class);
    target.cloud_area_tv = Utils.findRequiredViewAsType(source, R.id.cloud_area_tv, "field 'cloud_area_tv'", TextView.class);
    // Only the view is stored here; no listener is attached by this binding, so click handling for
    // this button is not set up in this class.
    target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
    target.tvQuickEntryCheckin = Utils.findRequiredViewAsType(source, R.id.tv_quick_entry_checkin, "field 'tvQuickEntryCheckin'", TextView.class);
    target.tvQuickEntrySaleout = Utils.findRequiredViewAsType(source, R.id.tv_quick_entry_saleout, "field 'tvQuickEntrySaleout'", TextView.class);
    target.quickEntrySaleNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_sale_num, "field 'quickEntrySaleNum'", EditText.class);
    target.quickEntrySaledateTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_saledate_tv, "field 'quickEntrySaledateTv'", TextView.class);
    target.quickEntrySaledateLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_saledate_layout, "field 'quickEntrySaledateLayout'", RelativeLayout.class);
    target.llSalePart = Utils.findRequiredViewAsType(source, R.id.ll_sale_part, "field 'llSalePart'", LinearLayout.class);
    target.quickEntryCostName = Utils.findRequiredViewAsType(source, R.id.quick_entry_cost_name, "field 'quickEntryCostName'", EditText.class);
    target.quickEntryCostNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_cost_num, "field 'quickEntryCostNum'", EditText.class);
    target.quickEntryCostwayTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_costway_tv, "field 'quickEntryCostwayTv'", TextView.class);
    target.quickEntryCostwayLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_costway_layout, "field 'quickEntryCostwayLayout'", RelativeLayout.class);
    target.quickEntryCostdateTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_costdate_tv, "field 'quickEntryCostdateTv'", TextView.class);
    target.quickEntryCostdateLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_costdate_layout, "field 'quickEntryCostdateLayout'", RelativeLayout.class);
    target.cloud_area_layout = Utils.findRequiredViewAsType(source, R.id.cloud_area_layout, "field 'cloud_area_layout'", RelativeLayout.class);
    // The class argument, not the field's prefix, decides the cast. This id must resolve to a
    // LinearLayout or a subclass of it, or binding fails.
    target.rlCheckinSalePart = Utils.findRequiredViewAsType(source, R.id.rl_checkin_sale_part, "field 'rlCheckinSalePart'", LinearLayout.class);
    target.quickDetectBrandLayoutTv = Utils.findRequiredViewAsType(source, R.id.quick_detect_brand_layout_tv, "field 'quickDetectBrandLayoutTv'", TextView.class);
    target.quickDetectBrandLayout = Utils.findRequiredViewAsType(source, R.id.quick_detect_brand_layout, "field 'quickDetectBrandLayout'", RelativeLayout.class);
    target.quickEntrySalewayTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_saleway_tv, "field 'quickEntrySalewayTv'", TextView.class);
    target.quickEntrySalewayLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_saleway_layout, "field 'quickEntrySalewayLayout'", RelativeLayout.class);
    // The order of these lookups has no effect on the result, since each one reads only its own id
    // from source.
    target.cloudScanDrivingFirstimgLayout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_firstimg_layout, "field 'cloudScanDrivingFirstimgLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the nulling below does not
    // depend on what the base class does with this.target.
    T target = this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to the view hierarchy, so the views can
    // be collected even if the activity object lives on.
    target.root = null;
    target.ivFirstAdd = null;
    target.tvFirstImgAdd = null;
    target.firstImgIv = null;
    target.quickEntrySaleName = null;
    target.cloudTakePhotoTv = null;
    target.quickEntryEngineNum = null;
    target.cloud_scan_driving_license_layout = null;
    target.cloud_take_photo_iv = null;
    target.cloud_show_driving_license_iv = null;
    target.cloud_show_driving_license_layout = null;
    target.cloud_vin_edt = null;
    target.cloud_registered_date_layout = null;
    target.cloud_registered_date_tv = null;
    target.cloud_registered_date_iv = null;
    target.cloud_license_plate_edt = null;
    target.cloud_engine_num_edt = null;
    target.cloud_area_tv = null;
    target.cloud_upload_btn = null;
    target.tvQuickEntryCheckin = null;
    target.tvQuickEntrySaleout = null;
    target.quickEntrySaleNum = null;
    target.quickEntrySaledateTv = null;
    target.quickEntrySaledateLayout = null;
    target.llSalePart = null;
    target.quickEntryCostName = null;
    target.quickEntryCostNum = null;
    target.quickEntryCostwayTv = null;
    target.quickEntryCostwayLayout = null;
    target.quickEntryCostdateTv = null;
    target.quickEntryCostdateLayout = null;
    target.cloud_area_layout = null;
    target.rlCheckinSalePart = null;
    target.quickDetectBrandLayoutTv = null;
    target.quickDetectBrandLayout = null;
    target.quickEntrySalewayTv = null;
    target.quickEntrySalewayLayout = null;
    target.cloudScanDrivingFirstimgLayout = null;
  }
}
