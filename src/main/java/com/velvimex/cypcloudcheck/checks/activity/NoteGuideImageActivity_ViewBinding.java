/*
 * Binds the four guide views of NoteGuideImageActivity from the source view and keeps the target
 * so unbind can null those fields again. A second unbind is refused.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

/**
 * target holds the bound activity until unbind; null afterwards marks the bindings as cleared.
 */
public class NoteGuideImageActivity_ViewBinding<T extends NoteGuideImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoteGuideImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type; the
    // quoted field name is used in that error message.
    target.car_status_remarks_photo_course_layout = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_layout, "field 'car_status_remarks_photo_course_layout'", RelativeLayout.class);
    target.car_status_remarks_photo_course_vp = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_vp, "field 'car_status_remarks_photo_course_vp'", ViewPager.class);
    target.car_status_remarks_photo_course_btn_ll = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_btn_ll, "field 'car_status_remarks_photo_course_btn_ll'", LinearLayout.class);
    target.car_status_remarks_photo_course_tv = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_tv, "field 'car_status_remarks_photo_course_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is refused with an exception instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_status_remarks_photo_course_layout = null;
    target.car_status_remarks_photo_course_vp = null;
    target.car_status_remarks_photo_course_btn_ll = null;
    target.car_status_remarks_photo_course_tv = null;

    // Clearing target after nulling the fields is what lets the check above detect a second
    // unbind.
    this.target = null;
  }
}
