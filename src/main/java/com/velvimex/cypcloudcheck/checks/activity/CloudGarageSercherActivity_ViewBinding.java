/*
 * Fills the search activity's @BindView fields in the ButterKnife pattern. The constructor looks
 * up each view in source by its id, checks its type and stores it on the target. unbind then sets
 * each field back to null after the base class has unbound.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudGarageSercherActivity_ViewBinding<T extends CloudGarageSercherActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CloudGarageSercherActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has a different class, and it
    // uses the quoted field name in that error.
    target.ivTitleSeacher = Utils.findRequiredViewAsType(source, R.id.iv_title_seacher, "field 'ivTitleSeacher'", ImageView.class);
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", EditText.class);
    target.ivTitleDelete = Utils.findRequiredViewAsType(source, R.id.iv_title_delete, "field 'ivTitleDelete'", ImageView.class);
    target.llGarageResearch = Utils.findRequiredViewAsType(source, R.id.ll_garage_research, "field 'llGarageResearch'", RelativeLayout.class);
    target.seacherGarageCancel = Utils.findRequiredViewAsType(source, R.id.seacher_garage_cancel, "field 'seacherGarageCancel'", TextView.class);
    target.flSeacherGarageContent = Utils.findRequiredViewAsType(source, R.id.fl_seacher_garage_content, "field 'flSeacherGarageContent'", FrameLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below are cleared
    // whatever the base does to this.target.
    T target = this.target;
    super.unbind();

    // Setting the fields to null lets the views be released while the activity object is still
    // referenced.
    target.ivTitleSeacher = null;
    target.etTitleSeacher = null;
    target.ivTitleDelete = null;
    target.llGarageResearch = null;
    target.seacherGarageCancel = null;
    target.flSeacherGarageContent = null;
    target.header = null;
  }
}
