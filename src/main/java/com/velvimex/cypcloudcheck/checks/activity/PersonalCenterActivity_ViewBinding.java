/*
 * Attaches every annotated view field of PersonalCenterActivity to its view in the layout, and
 * clears those fields again when unbinding. The constructor first lets BaseActivity_ViewBinding
 * attach the base fields, then looks up each id under source, requires the view to exist and casts
 * it to the field's type. unbind lets the base class release its part first, then sets each of
 * these fields to null. The field-name strings passed to Utils identify which field failed in a
 * lookup error.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.CircularImageView;

/**
 * 个人中心
 */

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Runs on the UI thread, and each lookup fails if its id is missing or the view has the wrong
   * type, so every field is non-null once the constructor returns.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(T target, View source) {
    super(target, source);
    target.personal_center_back_arrow_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_arrow_iv, "field 'personal_center_back_arrow_iv'", ImageView.class);
    target.personal_center_back_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_tv, "field 'personal_center_back_tv'", TextView.class);
    target.personal_center_my_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_my_iv, "field 'personal_center_my_iv'", ImageView.class);
    // The avatar field is bound to id personal_center_header_iv1, not an id matching its field
    // name, so the layout must keep that id.
    target.personal_center_header_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_header_iv1, "field 'personal_center_header_iv'", CircularImageView.class);
    target.personal_center_grade_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_iv, "field 'personal_center_grade_iv'", ImageView.class);
    target.personal_center_grade_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_tv, "field 'personal_center_grade_tv'", TextView.class);
    target.personal_center_name_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_name_tv, "field 'personal_center_name_tv'", TextView.class);
    target.headWaittocheck = Utils.findRequiredViewAsType(source, R.id.head_waittocheck, "field 'headWaittocheck'", ImageView.class);
    target.headUnpass = Utils.findRequiredViewAsType(source, R.id.head_unpass, "field 'headUnpass'", ImageView.class);
    target.headPass = Utils.findRequiredViewAsType(source, R.id.head_pass, "field 'headPass'", ImageView.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.personal_center_detection_amount_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_detection_amount_tv, "field 'personal_center_detection_amount_tv'", TextView.class);
    target.personal_center_volume_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_volume_tv, "field 'personal_center_volume_tv'", TextView.class);
    target.personal_center_contentious_rate_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_contentious_rate_tv, "field 'personal_center_contentious_rate_tv'", TextView.class);
    // Uses findRequiredView with no cast, because the field is declared as a plain View.
    target.personal_center_name_authen_view = Utils.findRequiredView(source, R.id.personal_center_name_authen_view, "field 'personal_center_name_authen_view'");
    target.personal_center_is_or_no_authen_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_is_or_no_authen_tv, "field 'personal_center_is_or_no_authen_tv'", TextView.class);

  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields below are cleared on the same object after
    // super.unbind runs.
    T target = this.target;

    super.unbind();

    // Clearing every bound field drops the screen's references to its views once unbound, so they
    // must not be used after this.
    target.personal_center_back_arrow_iv = null;
    target.personal_center_back_tv = null;
    target.personal_center_my_iv = null;
    target.personal_center_header_iv = null;
    target.personal_center_grade_iv = null;
    target.personal_center_grade_tv = null;
    target.personal_center_name_tv = null;
    target.headWaittocheck = null;
    target.headUnpass = null;
    target.headPass = null;
    target.levelImg = null;
    target.levelText = null;
    target.root = null;
    target.personal_center_detection_amount_tv = null;
    target.personal_center_volume_tv = null;
    target.personal_center_contentious_rate_tv = null;
    target.personal_center_name_authen_view = null;
    target.personal_center_is_or_no_authen_tv = null;
  }
}
