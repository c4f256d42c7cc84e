/*
 * Binds 63 views of one inflated layout to fields of a CloudDetectionEntryPhotoActivity, or a
 * subclass, and later clears them. The constructor first lets the base binding handle its own
 * views. It then looks up each id under the source view, checks the view's class and stores it on
 * the target. unbind releases the base bindings and sets every one of the same 63 fields back to
 * null. The target therefore holds live view references only between construction and unbind, and
 * each field must be declared with a type that the cast here accepts.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseExpandableListView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.view.CloudScrollView;

/**
 * The type parameter lets one binding serve any subclass of the activity. All 63 fields are
 * written directly rather than through setters, so none of them can be private in the activity.
 */
public class CloudDetectionEntryPhotoActivity_ViewBinding<T extends CloudDetectionEntryPhotoActivity> extends
		BaseActivity_ViewBinding<T> {
	/**
	 * Runs on the main thread, as the annotation declares, because it touches views. source is the
	 * root that every id below is searched under, so the layout inflated into it must contain all
	 * of them.
	 */
	@UiThread
	public CloudDetectionEntryPhotoActivity_ViewBinding(T target, View source) {
		// The base binding runs first with the same target and source, so any views it binds are
		// in place before the fields specific to this activity are assigned.
		super(target, source);

		// Each lookup finds the id under source and casts the view to the given class. If the id
		// is absent or the view has another type, Butter Knife throws an exception whose message
		// names the quoted field. The constructor then stops, so the fields after that point stay
		// unassigned.
		target.cloud_detection_father_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_father_ll, "field 'cloud_detection_father_ll'", LinearLayout.class);
		// The scroll container must be this project's CloudScrollView or a subclass of it; a plain
		// ScrollView at this id fails the type check.
		target.cloud_detection_entry_sv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_entry_sv, "field 'cloud_detection_entry_sv'", CloudScrollView.class);
		// The basic and extend blocks have the same shape, bound in the same order: a
		// RelativeLayout container, an ImageView, a CheckBox and two TextViews. A view added to
		// one block has no counterpart in the other unless it is bound there too.
		target.cloud_detection_basic_layout = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_basic_layout, "field 'cloud_detection_basic_layout'", RelativeLayout.class);
		target.cloud_detection_basic_iv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_basic_iv, "field 'cloud_detection_basic_iv'", ImageView.class);
		target.cloud_detection_basic_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_basic_cb, "field 'cloud_detection_basic_cb'", CheckBox.class);
		target.cloud_detection_basic_up_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_basic_up_tv, "field 'cloud_detection_basic_up_tv'", TextView.class);
		target.cloud_detection_basic_down_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_basic_down_tv, "field 'cloud_detection_basic_down_tv'", TextView.class);
		target.cloud_detection_extend_layout = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_extend_layout, "field 'cloud_detection_extend_layout'", RelativeLayout.class);
		target.cloud_detection_extend_iv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_extend_iv, "field 'cloud_detection_extend_iv'", ImageView.class);
		target.cloud_detection_extend_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_extend_cb, "field 'cloud_detection_extend_cb'", CheckBox.class);
		target.cloud_detection_extend_up_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_extend_up_tv, "field 'cloud_detection_extend_up_tv'", TextView.class);
		target.cloud_detection_extend_down_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_extend_down_tv, "field 'cloud_detection_extend_down_tv'", TextView.class);
		// The model title block is a RelativeLayout container with one TextView, followed by a
		// LinearLayout that is bound separately.
		target.cloud_detection_model_title_layout = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_model_title_layout, "field 'cloud_detection_model_title_layout'", RelativeLayout.class);
		target.cloud_detection_model_title_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_model_title_tv, "field 'cloud_detection_model_title_tv'", TextView.class);
		target.cloud_detection_model_desc_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_model_desc_ll, "field 'cloud_detection_model_desc_ll'", LinearLayout.class);
		// Despite its suffix, this field is cast to RelativeLayout. The layout must declare a
		// RelativeLayout, or a subclass, for this id, and the activity field must accept that
		// type.
		target.cloud_detection_take_photo_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_take_photo_ll, "field 'cloud_detection_take_photo_ll'", RelativeLayout.class);
		target.cloud_detection_photo_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_photo_ll, "field 'cloud_detection_photo_ll'", LinearLayout.class);
		// The photo list must be this project's BaseExpandableListView. The additional photo list
		// further down uses the same class, so both ids need that view type.
		target.cloud_detection_photo_belv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_photo_belv, "field 'cloud_detection_photo_belv'", BaseExpandableListView.class);
		// The service group binds two check boxes and two price text views, while its price row
		// container is bound later under its own id. The order of lookups has no effect on the
		// result because each call searches source independently.
		target.cloud_detection_service_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_ll, "field 'cloud_detection_service_ll'", LinearLayout.class);
		target.cloud_detection_service_valuation_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_valuation_ll, "field 'cloud_detection_service_valuation_ll'", LinearLayout.class);
		target.cloud_detection_service_valuation_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_valuation_cb, "field 'cloud_detection_service_valuation_cb'", CheckBox.class);
		target.cloud_detection_service_insured_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_insured_cb, "field 'cloud_detection_service_insured_cb'", CheckBox.class);
		target.cloud_detection_service_price_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_price_tv, "field 'cloud_detection_service_price_tv'", TextView.class);
		target.cloud_detection_service_original_price_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_original_price_tv, "field 'cloud_detection_service_original_price_tv'", TextView.class);
		// The upload control is the only Button bound here. An ImageButton at this id would fail
		// the cast, since ImageButton does not extend Button.
		target.cloud_detection_photo_upload_btn = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_photo_upload_btn, "field 'cloud_detection_photo_upload_btn'", Button.class);
		// The edit prompt block is a LinearLayout container with two TextViews that are bound one
		// after the other.
		target.cloud_detection_edit_prompt_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_edit_prompt_ll, "field 'cloud_detection_edit_prompt_ll'", LinearLayout.class);
		target.cloud_detection_edit_prompt_model_title_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_edit_prompt_model_title_tv, "field 'cloud_detection_edit_prompt_model_title_tv'", TextView.class);
		target.cloud_detection_edit_prompt_model_content_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_edit_prompt_model_content_tv, "field 'cloud_detection_edit_prompt_model_content_tv'", TextView.class);
		target.cloud_detection_service_price_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_service_price_ll, "field 'cloud_detection_service_price_ll'", LinearLayout.class);
		// The remarks group mixes four LinearLayout containers with a CheckBox, an EditText and a
		// BaseGridView. The EditText cast is strict, so a plain TextView at car_remarks_edt would
		// be rejected.
		target.cloud_detection_car_remarks_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_car_remarks_ll, "field 'cloud_detection_car_remarks_ll'", LinearLayout.class);
		target.car_remarks_single_selection_ll = Utils.findRequiredViewAsType(source,
				R.id.car_remarks_single_selection_ll, "field 'car_remarks_single_selection_ll'", LinearLayout.class);
		target.car_remarks_cb = Utils.findRequiredViewAsType(source,
				R.id.car_remarks_cb, "field 'car_remarks_cb'", CheckBox.class);
		target.car_condition_label_layout = Utils.findRequiredViewAsType(source,
				R.id.car_condition_label_layout, "field 'car_condition_label_layout'", LinearLayout.class);
		target.car_condition_label_ll = Utils.findRequiredViewAsType(source,
				R.id.car_condition_label_ll, "field 'car_condition_label_ll'", LinearLayout.class);
		target.car_remarks_edt = Utils.findRequiredViewAsType(source,
				R.id.car_remarks_edt, "field 'car_remarks_edt'", EditText.class);
		target.car_remarks_content_ll = Utils.findRequiredViewAsType(source,
				R.id.car_remarks_content_ll, "field 'car_remarks_content_ll'", LinearLayout.class);
		target.car_remarks_bgv = Utils.findRequiredViewAsType(source,
				R.id.car_remarks_bgv, "field 'car_remarks_bgv'", BaseGridView.class);
		// The fast_grading, ecu and multiple_car_situation groups each bind the same trio: a
		// LinearLayout parent, a CheckBox and a BaseGridView.
		target.fast_grading_parent_ll = Utils.findRequiredViewAsType(source,
				R.id.fast_grading_parent_ll, "field 'fast_grading_parent_ll'", LinearLayout.class);
		target.fast_grading_cb = Utils.findRequiredViewAsType(source,
				R.id.fast_grading_cb, "field 'fast_grading_cb'", CheckBox.class);
		target.fast_grading_bgv = Utils.findRequiredViewAsType(source,
				R.id.fast_grading_bgv, "field 'fast_grading_bgv'", BaseGridView.class);
		// A single ImageView, with no container bound alongside it.
		target.wei_bao_search_iv = Utils.findRequiredViewAsType(source,
				R.id.wei_bao_search_iv, "field 'wei_bao_search_iv'", ImageView.class);
		// A lone TextView; nothing else in its block is bound here.
		target.cloud_detection_edit_dismiss_reason_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_edit_dismiss_reason_tv, "field 'cloud_detection_edit_dismiss_reason_tv'", TextView.class);
		target.ecu_parent_ll = Utils.findRequiredViewAsType(source,
				R.id.ecu_parent_ll, "field 'ecu_parent_ll'", LinearLayout.class);
		target.ecu_cb = Utils.findRequiredViewAsType(source,
				R.id.ecu_cb, "field 'ecu_cb'", CheckBox.class);
		target.ecu_bgv = Utils.findRequiredViewAsType(source,
				R.id.ecu_bgv, "field 'ecu_bgv'", BaseGridView.class);
		// The film and video rows are bound interleaved: film container, video container, video
		// box, then film box. Each id only has to exist under source, not appear in this order in
		// the layout.
		target.cloud_detection_film_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_film_ll, "field 'cloud_detection_film_ll'", LinearLayout.class);
		target.cloud_detection_vedio_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_vedio_ll, "field 'cloud_detection_vedio_ll'", LinearLayout.class);
		target.cloud_detection_vedio_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_vedio_cb, "field 'cloud_detection_vedio_cb'", CheckBox.class);
		target.cloud_detection_film_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_film_cb, "field 'cloud_detection_film_cb'", CheckBox.class);
		// The config choice block is a LinearLayout with a CheckBox.
		target.cloud_detection_config_choice_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_config_choice_ll, "field 'cloud_detection_config_choice_ll'", LinearLayout.class);
		target.cloud_detection_config_choice_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_config_choice_cb, "field 'cloud_detection_config_choice_cb'", CheckBox.class);
		// The additional photo list comes before its LinearLayout container here; as with the
		// other lookups, the order is free.
		target.cloud_detection_additional_photo_belv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_additional_photo_belv, "field 'cloud_detection_additional_photo_belv'", BaseExpandableListView.class);
		target.cloud_detection_additional_photo_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_additional_photo_ll, "field 'cloud_detection_additional_photo_ll'", LinearLayout.class);
		// The urgent block nests a LinearLayout inside a RelativeLayout, then binds a CheckBox,
		// two TextViews and an ImageView.
		target.cloud_detection_urgent_layout = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_layout, "field 'cloud_detection_urgent_layout'", RelativeLayout.class);
		target.cloud_detection_urgent_ll = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_ll, "field 'cloud_detection_urgent_ll'", LinearLayout.class);
		target.cloud_detection_urgent_cb = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_cb, "field 'cloud_detection_urgent_cb'", CheckBox.class);
		target.cloud_detection_urgent_content_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_content_tv, "field 'cloud_detection_urgent_content_tv'", TextView.class);
		target.cloud_detection_urgent_desc_tv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_desc_tv, "field 'cloud_detection_urgent_desc_tv'", TextView.class);
		target.cloud_detection_urgent_iv = Utils.findRequiredViewAsType(source,
				R.id.cloud_detection_urgent_iv, "field 'cloud_detection_urgent_iv'", ImageView.class);
		target.multiple_car_situation_parent_ll = Utils.findRequiredViewAsType(source,
				R.id.multiple_car_situation_parent_ll, "field 'multiple_car_situation_parent_ll'", LinearLayout.class);
		target.multiple_car_situation_cb = Utils.findRequiredViewAsType(source,
				R.id.multiple_car_situation_cb, "field 'multiple_car_situation_cb'", CheckBox.class);
		target.multiple_car_situation_bgv = Utils.findRequiredViewAsType(source,
				R.id.multiple_car_situation_bgv, "field 'multiple_car_situation_bgv'", BaseGridView.class);
		// This is the last lookup; once it returns, all 63 fields on target are non-null, because
		// each required lookup either returns a view or throws.
		target.video_title = Utils.findRequiredViewAsType(source,
				R.id.video_title, "field 'video_title'", TextView.class);
	}

	/**
	 * Releases the view references so the activity no longer holds the view tree. After this call,
	 * dereferencing any of the fields below through target throws NullPointerException.
	 */
	@Override
	public void unbind() {
		// The target is copied into a local before super.unbind() runs, so the clears below still
		// reach the activity regardless of what the base class does with its own reference.
		T target = this.target;

		// The base bindings are released before this class's own fields, the same order in which
		// the constructor bound them.
		super.unbind();

		// Each of the 63 fields assigned in the constructor is reset here. A field added to the
		// constructor needs a matching line in this list, or its view stays referenced after
		// unbind.
		target.cloud_detection_father_ll = null;
		target.cloud_detection_entry_sv = null;
		target.cloud_detection_basic_layout = null;
		target.cloud_detection_basic_iv = null;
		target.cloud_detection_basic_cb = null;
		target.cloud_detection_basic_up_tv = null;
		target.cloud_detection_basic_down_tv = null;
		target.cloud_detection_extend_layout = null;
		target.cloud_detection_extend_iv = null;
		target.cloud_detection_extend_cb = null;
		target.cloud_detection_extend_up_tv = null;
		target.cloud_detection_extend_down_tv = null;
		target.cloud_detection_model_title_layout = null;
		target.cloud_detection_model_title_tv = null;
		target.cloud_detection_model_desc_ll = null;
		target.cloud_detection_take_photo_ll = null;
		target.cloud_detection_photo_ll = null;
		target.cloud_detection_photo_belv = null;
		target.cloud_detection_service_ll = null;
		target.cloud_detection_service_valuation_ll = null;
		target.cloud_detection_service_valuation_cb = null;
		target.cloud_detection_service_insured_cb = null;
		target.cloud_detection_service_price_tv = null;
		target.cloud_detection_service_original_price_tv = null;
		target.cloud_detection_photo_upload_btn = null;
		target.cloud_detection_edit_prompt_ll = null;
		target.cloud_detection_edit_prompt_model_title_tv = null;
		target.cloud_detection_edit_prompt_model_content_tv = null;
		target.cloud_detection_service_price_ll = null;
		target.cloud_detection_car_remarks_ll = null;
		target.car_remarks_single_selection_ll = null;
		target.car_remarks_cb = null;
		target.car_condition_label_layout = null;
		target.car_condition_label_ll = null;
		target.car_remarks_edt = null;
		target.car_remarks_content_ll = null;
		// Grid and list views are cleared like the rest; only the activity's references are
		// dropped, and their adapters are not touched here.
		target.car_remarks_bgv = null;
		target.fast_grading_parent_ll = null;
		target.fast_grading_cb = null;
		target.fast_grading_bgv = null;
		target.wei_bao_search_iv = null;
		target.cloud_detection_edit_dismiss_reason_tv = null;
		target.ecu_parent_ll = null;
		target.ecu_cb = null;
		target.ecu_bgv = null;
		target.cloud_detection_film_ll = null;
		target.cloud_detection_vedio_ll = null;
		target.cloud_detection_vedio_cb = null;
		target.cloud_detection_film_cb = null;
		target.cloud_detection_config_choice_ll = null;
		target.cloud_detection_config_choice_cb = null;
		target.cloud_detection_additional_photo_belv = null;
		target.cloud_detection_additional_photo_ll = null;
		target.cloud_detection_urgent_layout = null;
		target.cloud_detection_urgent_ll = null;
		target.cloud_detection_urgent_cb = null;
		target.cloud_detection_urgent_content_tv = null;
		target.cloud_detection_urgent_desc_tv = null;
		target.cloud_detection_urgent_iv = null;
		target.multiple_car_situation_parent_ll = null;
		target.multiple_car_situation_cb = null;
		target.multiple_car_situation_bgv = null;
		// This is the last clear; the order of these assignments has no effect because none of
		// them reads another field.
		target.video_title = null;
	}
}
