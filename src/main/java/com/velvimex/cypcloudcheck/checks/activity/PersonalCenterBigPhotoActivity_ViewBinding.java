/*
 * Fills the nine @BindView fields of PersonalCenterBigPhotoActivity by looking up their ids in a
 * source view, after the base binding has run. unbind releases the base binding and then nulls
 * those same fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PersonalCenterBigPhotoActivity_ViewBinding<T extends PersonalCenterBigPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PersonalCenterBigPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails when an id is missing from the layout or has a different view
    // type. The quoted field name identifies the failing binding in that error.
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImagebig = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'ivImagebig'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
    target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
    target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
    target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Keeps a local copy of the target before super.unbind(), so the nulling below does not depend
    // on this.target afterwards.
    T target = this.target;
    super.unbind();

    // Clearing every bound field stops the activity from keeping references to the old view tree
    // after unbinding.
    target.ivMycypBack = null;
    target.llBack = null;
    target.ivImage1 = null;
    target.ivImagebig = null;
    target.root = null;
    target.llRightPop = null;
    target.commomGrayHeaderRightTv = null;
    target.headerLayoutTopChild = null;
    target.cropRela = null;
  }
}
