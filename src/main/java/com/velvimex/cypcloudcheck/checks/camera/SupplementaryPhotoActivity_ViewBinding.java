/*
 * Connects SupplementaryPhotoActivity's view fields to the views of an inflated layout using
 * ButterKnife, and disconnects them later. The constructor looks up each view by resource ID in
 * source, casts it to the declared class and writes it straight into the matching field of target,
 * so those fields must be reachable from this package. unbind clears the same fields and then the
 * stored target, which makes a second unbind call throw.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.PictureTagLayout;

/**
 * The type parameter T lets one binder serve SupplementaryPhotoActivity and any subclass of it,
 * whose inherited fields are filled the same way.
 */
public class SupplementaryPhotoActivity_ViewBinding<T extends SupplementaryPhotoActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout holding every listed ID has been inflated into
   * source. Each lookup is required: if an ID is missing from source or its view is not of the
   * given class, ButterKnife throws an IllegalStateException whose message quotes the field
   * description string, and the fields after that line stay unassigned.
   */
  @UiThread
  public SupplementaryPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.camera_header_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_take_photo_layout, "field 'camera_header_take_photo_layout'", RelativeLayout.class);
    target.camera_left_iv = Utils.findRequiredViewAsType(source, R.id.camera_left_iv, "field 'camera_left_iv'", ImageView.class);
    target.camera_right_iv = Utils.findRequiredViewAsType(source, R.id.camera_right_iv, "field 'camera_right_iv'", ImageView.class);
    target.camera_header_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_layout, "field 'camera_header_edit_photo_layout'", RelativeLayout.class);
    target.camera_header_edit_photo_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_back_iv, "field 'camera_header_edit_photo_back_iv'", ImageView.class);
    target.camera_header_edit_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_sure_iv, "field 'camera_header_edit_photo_sure_iv'", ImageView.class);
    target.camera_header_delete_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_layout, "field 'camera_header_delete_photo_layout'", RelativeLayout.class);
    target.camera_header_delete_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_sure_iv, "field 'camera_header_delete_photo_sure_iv'", ImageView.class);
    // Field names and resource IDs differ here: mCameraLayout is found by camera_preview and
    // mFocusView by camera_view_focus. The ID string decides which view is found, so renaming an
    // ID means editing this lookup, not the field.
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraLayout'", FrameLayout.class);
    // FocusView needs no import because it is in this same package.
    target.mFocusView = Utils.findRequiredViewAsType(source, R.id.camera_view_focus, "field 'mFocusView'", FocusView.class);
    target.camera_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_take_photo_layout, "field 'camera_take_photo_layout'", RelativeLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_sure_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_sure_photo_layout, "field 'camera_sure_photo_layout'", RelativeLayout.class);
    target.camera_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_back_tv, "field 'camera_back_tv'", TextView.class);
    target.camera_sure_remake_tv = Utils.findRequiredViewAsType(source, R.id.camera_sure_remake_tv, "field 'camera_sure_remake_tv'", TextView.class);
    target.camera_next_tv = Utils.findRequiredViewAsType(source, R.id.camera_next_tv, "field 'camera_next_tv'", TextView.class);
    target.camera_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_edit_photo_layout, "field 'camera_edit_photo_layout'", RelativeLayout.class);
    // The remark rows are bound as layout, text and image triples. For repair the ImageView is
    // bound before the TextView, which changes nothing because each lookup is independent.
    target.phonetic_remarks_ll = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_ll, "field 'phonetic_remarks_ll'", LinearLayout.class);
    target.phonetic_remarks_tv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_tv, "field 'phonetic_remarks_tv'", TextView.class);
    target.phonetic_remarks_iv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_iv, "field 'phonetic_remarks_iv'", ImageView.class);
    target.mark_remarks_ll = Utils.findRequiredViewAsType(source, R.id.mark_remarks_ll, "field 'mark_remarks_ll'", LinearLayout.class);
    target.mark_remarks_tv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_tv, "field 'mark_remarks_tv'", TextView.class);
    target.mark_remarks_iv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_iv, "field 'mark_remarks_iv'", ImageView.class);
    target.repair_remarks_ll = Utils.findRequiredViewAsType(source, R.id.repair_remarks_ll, "field 'repair_remarks_ll'", LinearLayout.class);
    target.repair_remarks_iv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_iv, "field 'repair_remarks_iv'", ImageView.class);
    target.repair_remarks_tv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_tv, "field 'repair_remarks_tv'", TextView.class);
    target.voice_remarks_input_ll = Utils.findRequiredViewAsType(source, R.id.voice_remarks_input_ll, "field 'voice_remarks_input_ll'", LinearLayout.class);
    target.voice_remarks_edt = Utils.findRequiredViewAsType(source, R.id.voice_remarks_edt, "field 'voice_remarks_edt'", EditText.class);
    target.repair_remarks_input_ll = Utils.findRequiredViewAsType(source, R.id.repair_remarks_input_ll, "field 'repair_remarks_input_ll'", LinearLayout.class);
    target.repair_remarks_edt = Utils.findRequiredViewAsType(source, R.id.repair_remarks_edt, "field 'repair_remarks_edt'", EditText.class);
    // PictureTagLayout is a project view class from the checks.view package; the class given here
    // must match the element in the layout, or the cast check fails.
    target.camera_preview_ptl = Utils.findRequiredViewAsType(source, R.id.camera_preview_ptl, "field 'camera_preview_ptl'", PictureTagLayout.class);
    target.camera_course_iv = Utils.findRequiredViewAsType(source, R.id.camera_course_iv, "field 'camera_course_iv'", ImageView.class);
    target.camera_supplementary_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_supplementary_photo_layout, "field 'camera_supplementary_photo_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind the target reference is null, so
    // calling again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, in the same order, so the activity keeps no view
    // references after unbinding and any later read of these fields gets null.
    target.camera_header_take_photo_layout = null;
    target.camera_left_iv = null;
    target.camera_right_iv = null;
    target.camera_header_edit_photo_layout = null;
    target.camera_header_edit_photo_back_iv = null;
    target.camera_header_edit_photo_sure_iv = null;
    target.camera_header_delete_photo_layout = null;
    target.camera_header_delete_photo_sure_iv = null;
    target.mCameraLayout = null;
    target.mFocusView = null;
    target.camera_take_photo_layout = null;
    target.camera_take_picture_iv = null;
    target.camera_sure_photo_layout = null;
    target.camera_back_tv = null;
    target.camera_sure_remake_tv = null;
    target.camera_next_tv = null;
    target.camera_edit_photo_layout = null;
    target.phonetic_remarks_ll = null;
    target.phonetic_remarks_tv = null;
    target.phonetic_remarks_iv = null;
    target.mark_remarks_ll = null;
    target.mark_remarks_tv = null;
    target.mark_remarks_iv = null;
    target.repair_remarks_ll = null;
    target.repair_remarks_iv = null;
    target.repair_remarks_tv = null;
    target.voice_remarks_input_ll = null;
    target.voice_remarks_edt = null;
    target.repair_remarks_input_ll = null;
    target.repair_remarks_edt = null;
    target.camera_preview_ptl = null;
    target.camera_course_iv = null;
    target.camera_supplementary_photo_layout = null;

    // Dropping the target last releases the activity from this binder and arms the repeated-call
    // guard above.
    this.target = null;
  }
}
