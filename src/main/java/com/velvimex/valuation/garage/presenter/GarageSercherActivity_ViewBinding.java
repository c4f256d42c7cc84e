/*
 * Connects GarageSercherActivity's fields to the views in its layout and sends clicks on the
 * delete icon and the cancel text to onViewClicked. The constructor looks up each view by id after
 * the base binding runs and keeps the two clickable views in fields. unbind removes the listeners
 * from those two views and sets every target field to null.
 */
package com.velvimex.valuation.garage.presenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class GarageSercherActivity_ViewBinding<T extends GarageSercherActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The delete icon, kept so unbind can remove its click listener.
   */
  private View view2131690793;

  /**
   * The cancel text, kept for the same reason.
   */
  private View view2131690794;

  @UiThread
  public GarageSercherActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivTitleSeacher = Utils.findRequiredViewAsType(source, R.id.iv_title_seacher, "field 'ivTitleSeacher'", ImageView.class);
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", EditText.class);
    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.iv_title_delete, "field 'ivTitleDelete' and method 'onViewClicked'");
    target.ivTitleDelete = Utils.castView(view, R.id.iv_title_delete, "field 'ivTitleDelete'", ImageView.class);
    view2131690793 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGarageResearch = Utils.findRequiredViewAsType(source, R.id.ll_garage_research, "field 'llGarageResearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.seacher_garage_cancel, "field 'seacherGarageCancel' and method 'onViewClicked'");
    target.seacherGarageCancel = Utils.castView(view, R.id.seacher_garage_cancel, "field 'seacherGarageCancel'", TextView.class);
    view2131690794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flSeacherGarageContent = Utils.findRequiredViewAsType(source, R.id.fl_seacher_garage_content, "field 'flSeacherGarageContent'", FrameLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is saved in a local first, so its fields can still be cleared after super.unbind
    // runs.
    T target = (T) this.target;
    super.unbind();

    target.ivTitleSeacher = null;
    target.etTitleSeacher = null;
    target.ivTitleDelete = null;
    target.llGarageResearch = null;
    target.seacherGarageCancel = null;
    target.flSeacherGarageContent = null;
    target.rl_title = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    view2131690793.setOnClickListener(null);
    view2131690793 = null;
    view2131690794.setOnClickListener(null);
    view2131690794 = null;
  }
}
