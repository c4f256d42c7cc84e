/*
 * Connects the fields of a CloudDetectionEntryActivity to the views of its inflated layout, and
 * later disconnects them. The constructor first hands the target and the root view to
 * BaseActivity_ViewBinding. It then looks up each layout id under source, checks the found view
 * against the expected class and stores it in the matching field of target. unbind works the other
 * way: it lets the base binding release its part, then sets every field this class filled back to
 * null. The activity's view fields therefore hold views only between construction of this binding
 * and the call to unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;

/**
 * Typed on T rather than on the concrete activity, so a subclass of CloudDetectionEntryActivity
 * can be bound through the same code and can still have its own binding extend this one. The
 * inherited target field that unbind reads is of that type T.
 */
public class CloudDetectionEntryActivity_ViewBinding<T extends CloudDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Marked for the main thread because it reads views out of the view hierarchy and stores them on
   * the activity. Android lint flags calls made from other threads.
   */
  @UiThread
  public CloudDetectionEntryActivity_ViewBinding(T target, View source) {
    // Java requires this call before anything else in the constructor. Any views the parent binds
    // from the same source are therefore in place before the fields below are assigned.
    super(target, source);

    // Each lookup passes source, a layout id, a description naming the field and the expected
    // class. ButterKnife's findRequiredViewAsType throws IllegalStateException when no view with
    // that id exists under source, or when the found view is not of the given class. The
    // description is used in that message. So a layout missing any one of these ids makes the
    // whole binding fail at construction, instead of leaving one field null.
    target.cloud_vin_text = Utils.findRequiredViewAsType(source, R.id.cloud_vin_text, "field 'cloud_vin_text'", TextView.class);
    // The first 24 lookups, from cloud_vin_text down to cloud_lack_formalities_text, are all
    // TextViews whose field names end in _text. Each field has the same name as its id.
    target.cloud_brand_model_num_text = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_text, "field 'cloud_brand_model_num_text'", TextView.class);
    target.cloud_vehicle_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_text, "field 'cloud_vehicle_type_text'", TextView.class);
    target.cloud_car_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_text, "field 'cloud_car_type_text'", TextView.class);
    target.cloud_registered_date_text = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_text, "field 'cloud_registered_date_text'", TextView.class);
    target.cloud_license_plate_text = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_text, "field 'cloud_license_plate_text'", TextView.class);
    target.cloud_engine_num_text = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_text, "field 'cloud_engine_num_text'", TextView.class);
    target.cloud_use_nature_text = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_text, "field 'cloud_use_nature_text'", TextView.class);
    target.cloud_car_source_label_text = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_text, "field 'cloud_car_source_label_text'", TextView.class);
    target.cloud_detection_channel_text = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_text, "field 'cloud_detection_channel_text'", TextView.class);
    target.cloud_detection_area_text = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_text, "field 'cloud_detection_area_text'", TextView.class);
    target.cloud_energy_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_text, "field 'cloud_energy_type_text'", TextView.class);
    target.cloud_mileage_text = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_text, "field 'cloud_mileage_text'", TextView.class);
    target.cloud_out_factory_time_text = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_text, "field 'cloud_out_factory_time_text'", TextView.class);
    target.cloud_year_check_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_text, "field 'cloud_year_check_expire_text'", TextView.class);
    target.cloud_strong_danger_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_text, "field 'cloud_strong_danger_expire_text'", TextView.class);
    target.cloud_business_insurance_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_text, "field 'cloud_business_insurance_expire_text'", TextView.class);
    target.cloud_vehicle_origin_text = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_text, "field 'cloud_vehicle_origin_text'", TextView.class);
    target.cloud_person_text = Utils.findRequiredViewAsType(source, R.id.cloud_person_text, "field 'cloud_person_text'", TextView.class);
    target.cloud_phone_text = Utils.findRequiredViewAsType(source, R.id.cloud_phone_text, "field 'cloud_phone_text'", TextView.class);
    target.cloud_num_of_transfer_text = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_text, "field 'cloud_num_of_transfer_text'", TextView.class);
    target.cloud_body_colour_text = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_text, "field 'cloud_body_colour_text'", TextView.class);
    target.follow_people_text = Utils.findRequiredViewAsType(source, R.id.follow_people_text, "field 'follow_people_text'", TextView.class);
    target.cloud_lack_formalities_text = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_text, "field 'cloud_lack_formalities_text'", TextView.class);
    // The class passed here fixes the returned type through the generic signature. It must be
    // assignable to the activity's field for the line to compile. It must also match the real view
    // in the layout for the runtime check to pass.
    target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
    // The container views and the image views inside them are looked up separately, so each is its
    // own reference. Hiding or changing a container through its field leaves the image fields as
    // they are.
    target.cloud_scan_driving_license_all_ll = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_all_ll, "field 'cloud_scan_driving_license_all_ll'", LinearLayout.class);
    target.cloud_scan_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_layout, "field 'cloud_scan_driving_license_layout'", RelativeLayout.class);
    target.cloud_take_photo_iv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_iv, "field 'cloud_take_photo_iv'", ImageView.class);
    target.cloud_show_driving_license_iv = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_iv, "field 'cloud_show_driving_license_iv'", ImageView.class);
    target.cloud_show_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_layout, "field 'cloud_show_driving_license_layout'", RelativeLayout.class);
    target.cloud_vehicle_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_ll, "field 'cloud_vehicle_type_ll'", LinearLayout.class);
    // From here on, views come in groups that share a prefix: a LinearLayout ending in _ll plus
    // views such as this EditText. Each view is still looked up from source, not from its row, so
    // a view moved to another row in the layout still binds. If an id appears twice, findViewById
    // returns whichever match it reaches first.
    target.cloud_vehicle_type_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_edt, "field 'cloud_vehicle_type_edt'", EditText.class);
    target.cloud_vin_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vin_ll, "field 'cloud_vin_ll'", LinearLayout.class);
    target.cloud_vin_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vin_edt, "field 'cloud_vin_edt'", EditText.class);
    target.cloud_year_ll = Utils.findRequiredViewAsType(source, R.id.cloud_year_ll, "field 'cloud_year_ll'", LinearLayout.class);
    target.cloud_year_text = Utils.findRequiredViewAsType(source, R.id.cloud_year_text, "field 'cloud_year_text'", TextView.class);
    target.cloud_year_edt = Utils.findRequiredViewAsType(source, R.id.cloud_year_edt, "field 'cloud_year_edt'", EditText.class);
    target.cloud_carSerie_ll = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_ll, "field 'cloud_carSerie_ll'", LinearLayout.class);
    target.cloud_carSerie_text = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_text, "field 'cloud_carSerie_text'", TextView.class);
    target.cloud_carSerie_edt = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_edt, "field 'cloud_carSerie_edt'", EditText.class);
    target.cloud_brand_model_num_ll = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_ll, "field 'cloud_brand_model_num_ll'", LinearLayout.class);
    target.cloud_brand_model_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_edt, "field 'cloud_brand_model_num_edt'", EditText.class);
    target.cloud_car_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_ll, "field 'cloud_car_type_ll'", LinearLayout.class);
    target.cloud_car_type_tv = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_tv, "field 'cloud_car_type_tv'", TextView.class);
    target.cloud_registered_date_ll = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_ll, "field 'cloud_registered_date_ll'", LinearLayout.class);
    // Several rows use a RelativeLayout plus a TextView, sometimes with an ImageView, instead of
    // an EditText. These are registered date, detection area, out-factory time, body colour, the
    // three expire rows and car source label. To this binding each such view is still a separate
    // required lookup.
    target.cloud_registered_date_layout = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_layout, "field 'cloud_registered_date_layout'", RelativeLayout.class);
    target.cloud_registered_date_tv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_tv, "field 'cloud_registered_date_tv'", TextView.class);
    target.cloud_registered_date_iv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_iv, "field 'cloud_registered_date_iv'", ImageView.class);
    target.cloud_license_plate_ll = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_ll, "field 'cloud_license_plate_ll'", LinearLayout.class);
    target.cloud_license_plate_edt = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_edt, "field 'cloud_license_plate_edt'", EditText.class);
    target.cloud_engine_num_ll = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_ll, "field 'cloud_engine_num_ll'", LinearLayout.class);
    target.cloud_engine_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_edt, "field 'cloud_engine_num_edt'", EditText.class);
    target.cloud_use_nature_ll = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_ll, "field 'cloud_use_nature_ll'", LinearLayout.class);
    // BaseGridView is a class from this project. The check only needs the view in the layout to be
    // that class or a subclass of it, because the cast accepts subclasses.
    target.cloud_use_nature_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_bgv, "field 'cloud_use_nature_bgv'", BaseGridView.class);
    target.cloud_detection_person_name_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_person_name_ll, "field 'cloud_detection_person_name_ll'", LinearLayout.class);
    target.cloud_person_edt = Utils.findRequiredViewAsType(source, R.id.cloud_person_edt, "field 'cloud_person_edt'", EditText.class);
    target.cloud_phone_ll = Utils.findRequiredViewAsType(source, R.id.cloud_phone_ll, "field 'cloud_phone_ll'", LinearLayout.class);
    target.cloud_phone_edt = Utils.findRequiredViewAsType(source, R.id.cloud_phone_edt, "field 'cloud_phone_edt'", EditText.class);
    target.cloud_area_ll = Utils.findRequiredViewAsType(source, R.id.cloud_area_ll, "field 'cloud_area_ll'", LinearLayout.class);
    target.cloud_detection_area_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_layout, "field 'cloud_detection_area_layout'", RelativeLayout.class);
    target.cloud_detection_area_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_tv, "field 'cloud_detection_area_tv'", TextView.class);
    target.cloud_detection_area_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_iv, "field 'cloud_detection_area_iv'", ImageView.class);
    target.cloud_mileage_ll = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_ll, "field 'cloud_mileage_ll'", LinearLayout.class);
    target.cloud_mileage_edt = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_edt, "field 'cloud_mileage_edt'", EditText.class);
    target.cloud_out_factory_time_ll = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_ll, "field 'cloud_out_factory_time_ll'", LinearLayout.class);
    target.cloud_out_factory_time_layout = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_layout, "field 'cloud_out_factory_time_layout'", RelativeLayout.class);
    target.cloud_out_factory_time_tv = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_tv, "field 'cloud_out_factory_time_tv'", TextView.class);
    // The only Button in the set. Only its reference is stored; no click listener is attached
    // anywhere in this class.
    target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
    target.cloud_vehicle_origin_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_ll, "field 'cloud_vehicle_origin_ll'", LinearLayout.class);
    target.cloud_vehicle_origin_tv = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_tv, "field 'cloud_vehicle_origin_tv'", TextView.class);
    target.cloud_lack_formalities_ll = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_ll, "field 'cloud_lack_formalities_ll'", LinearLayout.class);
    // Four rows use a BaseGridView in place of an input field: use nature, lack formalities,
    // detection channel and energy type.
    target.cloud_lack_formalities_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_bgv, "field 'cloud_lack_formalities_bgv'", BaseGridView.class);
    target.cloud_detection_channel_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_ll, "field 'cloud_detection_channel_ll'", LinearLayout.class);
    target.cloud_detection_channel_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_bgv, "field 'cloud_detection_channel_bgv'", BaseGridView.class);
    target.cloud_num_of_transfer_ll = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_ll, "field 'cloud_num_of_transfer_ll'", LinearLayout.class);
    target.cloud_num_of_transfer_edt = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_edt, "field 'cloud_num_of_transfer_edt'", EditText.class);
    // From here, several fields are not named after their ids; this one reads
    // follow_people_data_layout. The description string carries the field name, so a failure
    // message names mFollowPeopleDataLayout while the layout must contain the differently named
    // id.
    target.mFollowPeopleDataLayout = Utils.findRequiredViewAsType(source, R.id.follow_people_data_layout, "field 'mFollowPeopleDataLayout'", RelativeLayout.class);
    target.mCloudDetectionFollowPeopleLl = Utils.findRequiredViewAsType(source, R.id.cloud_detection_follow_people_ll, "field 'mCloudDetectionFollowPeopleLl'", LinearLayout.class);
    target.mCloudFollowPeopleIv = Utils.findRequiredViewAsType(source, R.id.cloud_follow_people_iv, "field 'mCloudFollowPeopleIv'", ImageView.class);
    target.mCloudFollowPersonTv = Utils.findRequiredViewAsType(source, R.id.cloud_follow_person_tv, "field 'mCloudFollowPersonTv'", TextView.class);
    target.cloud_body_colour_ll = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_ll, "field 'cloud_body_colour_ll'", LinearLayout.class);
    target.cloud_body_colour_layout = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_layout, "field 'cloud_body_colour_layout'", RelativeLayout.class);
    target.cloud_body_colour_tv = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_tv, "field 'cloud_body_colour_tv'", TextView.class);
    target.cloud_energy_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_ll, "field 'cloud_energy_type_ll'", LinearLayout.class);
    target.cloud_energy_type_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_bgv, "field 'cloud_energy_type_bgv'", BaseGridView.class);
    target.cloud_year_check_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_ll, "field 'cloud_year_check_expire_ll'", LinearLayout.class);
    target.cloud_year_check_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_layout, "field 'cloud_year_check_expire_layout'", RelativeLayout.class);
    target.cloud_year_check_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_tv, "field 'cloud_year_check_expire_tv'", TextView.class);
    target.cloud_strong_danger_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_ll, "field 'cloud_strong_danger_expire_ll'", LinearLayout.class);
    target.cloud_strong_danger_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_layout, "field 'cloud_strong_danger_expire_layout'", RelativeLayout.class);
    target.cloud_strong_danger_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_tv, "field 'cloud_strong_danger_expire_tv'", TextView.class);
    target.cloud_business_insurance_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_ll, "field 'cloud_business_insurance_expire_ll'", LinearLayout.class);
    target.cloud_business_insurance_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_layout, "field 'cloud_business_insurance_expire_layout'", RelativeLayout.class);
    target.cloud_business_insurance_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_tv, "field 'cloud_business_insurance_expire_tv'", TextView.class);
    target.sdk_version_tv = Utils.findRequiredViewAsType(source, R.id.sdk_version_tv, "field 'sdk_version_tv'", TextView.class);
    // Views with ids prefixed check_empty are bound into camel-case fields. Renaming either an id
    // or a field means editing both this lookup and the matching null assignment in unbind.
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyTv = Utils.findRequiredViewAsType(source, R.id.check_empty_tv, "field 'checkEmptyTv'", TextView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    // This is bound last of the check_empty views, but lookup order has no effect. Each call
    // searches source on its own and none uses an earlier result.
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.cloud_car_source_label_ll = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_ll, "field 'cloud_car_source_label_ll'", LinearLayout.class);
    target.cloud_car_source_label_layout = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_layout, "field 'cloud_car_source_label_layout'", RelativeLayout.class);
    target.cloud_car_source_label_tv = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_tv, "field 'cloud_car_source_label_tv'", TextView.class);
    // Here the field and the id differ only in case style. The layout must hold
    // cloud_query_license for the lookup to succeed.
    target.cloudQueryLicense = Utils.findRequiredViewAsType(source, R.id.cloud_query_license, "field 'cloudQueryLicense'", TextView.class);
    // The field name and the id share nothing: auctionQueryImage is bound from R.id.im_vin.
    // Searching the layout for the field's name will not find it.
    target.auctionQueryImage = Utils.findRequiredViewAsType(source, R.id.im_vin, "field 'auctionQueryImage'", ImageView.class);
  }

  /**
   * After this runs, each view field on target holds null. The views themselves are not changed:
   * their text, visibility and listeners stay as they were, and only the activity loses these
   * references.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() runs. The clearing below then works on
    // the same object whatever the parent does to the inherited target field.
    T target = this.target;
    // The parent releases its own bindings first. This class clears only the fields it assigned in
    // its constructor.
    super.unbind();

    // All 104 assignments below cover the same fields as the constructor's 104 lookups, in the
    // same order, one null for each. A field added to the constructor but not here would keep its
    // view referenced after unbind.
    target.cloud_vin_text = null;
    target.cloud_brand_model_num_text = null;
    target.cloud_vehicle_type_text = null;
    target.cloud_car_type_text = null;
    target.cloud_registered_date_text = null;
    target.cloud_license_plate_text = null;
    target.cloud_engine_num_text = null;
    target.cloud_use_nature_text = null;
    target.cloud_car_source_label_text = null;
    target.cloud_detection_channel_text = null;
    target.cloud_detection_area_text = null;
    target.cloud_energy_type_text = null;
    target.cloud_mileage_text = null;
    target.cloud_out_factory_time_text = null;
    target.cloud_year_check_expire_text = null;
    target.cloud_strong_danger_expire_text = null;
    target.cloud_business_insurance_expire_text = null;
    target.cloud_vehicle_origin_text = null;
    target.cloud_person_text = null;
    target.cloud_phone_text = null;
    target.cloud_num_of_transfer_text = null;
    target.cloud_body_colour_text = null;
    target.follow_people_text = null;
    target.cloud_lack_formalities_text = null;
    target.cloud_detection_sv = null;
    target.cloud_scan_driving_license_all_ll = null;
    target.cloud_scan_driving_license_layout = null;
    target.cloud_take_photo_iv = null;
    target.cloud_show_driving_license_iv = null;
    target.cloud_show_driving_license_layout = null;
    target.cloud_vehicle_type_ll = null;
    target.cloud_vehicle_type_edt = null;
    target.cloud_vin_ll = null;
    target.cloud_vin_edt = null;
    target.cloud_year_ll = null;
    target.cloud_year_text = null;
    target.cloud_year_edt = null;
    target.cloud_carSerie_ll = null;
    target.cloud_carSerie_text = null;
    target.cloud_carSerie_edt = null;
    target.cloud_brand_model_num_ll = null;
    target.cloud_brand_model_num_edt = null;
    target.cloud_car_type_ll = null;
    target.cloud_car_type_tv = null;
    target.cloud_registered_date_ll = null;
    target.cloud_registered_date_layout = null;
    target.cloud_registered_date_tv = null;
    target.cloud_registered_date_iv = null;
    target.cloud_license_plate_ll = null;
    target.cloud_license_plate_edt = null;
    target.cloud_engine_num_ll = null;
    target.cloud_engine_num_edt = null;
    target.cloud_use_nature_ll = null;
    target.cloud_use_nature_bgv = null;
    target.cloud_detection_person_name_ll = null;
    target.cloud_person_edt = null;
    target.cloud_phone_ll = null;
    target.cloud_phone_edt = null;
    target.cloud_area_ll = null;
    target.cloud_detection_area_layout = null;
    target.cloud_detection_area_tv = null;
    target.cloud_detection_area_iv = null;
    target.cloud_mileage_ll = null;
    target.cloud_mileage_edt = null;
    target.cloud_out_factory_time_ll = null;
    target.cloud_out_factory_time_layout = null;
    target.cloud_out_factory_time_tv = null;
    target.cloud_upload_btn = null;
    target.cloud_vehicle_origin_ll = null;
    target.cloud_vehicle_origin_tv = null;
    target.cloud_lack_formalities_ll = null;
    target.cloud_lack_formalities_bgv = null;
    target.cloud_detection_channel_ll = null;
    target.cloud_detection_channel_bgv = null;
    target.cloud_num_of_transfer_ll = null;
    target.cloud_num_of_transfer_edt = null;
    // The camel-case fields bound from differently named ids are cleared here by field name. The
    // id mismatch seen in the constructor plays no part in unbinding.
    target.mFollowPeopleDataLayout = null;
    target.mCloudDetectionFollowPeopleLl = null;
    target.mCloudFollowPeopleIv = null;
    target.mCloudFollowPersonTv = null;
    target.cloud_body_colour_ll = null;
    target.cloud_body_colour_layout = null;
    target.cloud_body_colour_tv = null;
    target.cloud_energy_type_ll = null;
    target.cloud_energy_type_bgv = null;
    target.cloud_year_check_expire_ll = null;
    target.cloud_year_check_expire_layout = null;
    target.cloud_year_check_expire_tv = null;
    target.cloud_strong_danger_expire_ll = null;
    target.cloud_strong_danger_expire_layout = null;
    target.cloud_strong_danger_expire_tv = null;
    target.cloud_business_insurance_expire_ll = null;
    target.cloud_business_insurance_expire_layout = null;
    target.cloud_business_insurance_expire_tv = null;
    // Clearing needs no lookup, so it cannot fail the way the constructor's lookups can. A layout
    // change that breaks binding never shows up here.
    target.sdk_version_tv = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyTv = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.cloud_car_source_label_ll = null;
    target.cloud_car_source_label_layout = null;
    target.cloud_car_source_label_tv = null;
    target.cloudQueryLicense = null;
    // Last of the fields set in the constructor. Once this runs, none of the view fields this
    // class fills still points at the layout's views.
    target.auctionQueryImage = null;
  }
}
