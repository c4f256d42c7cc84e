/*
 * Connects DraftMiddleViewHolder's fields to the views inside one inflated row, and later
 * disconnects them, through ButterKnife's Unbinder contract. The constructor stores the holder,
 * then looks up each field's view by resource id in the source view, casting it where a type is
 * given. unbind clears the same fields and the stored holder. Construction must run on the UI
 * thread, and unbind works once per binding.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

/**
 * T lets one binding fill any subclass of the holder, because every field is assigned through the
 * target reference.
 */
public class CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding<T extends CloudGarageListAdapter.DraftMiddleViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is absent from source or the
   * view has a different class, and the quoted field text goes into that message. Every id below
   * must exist in the inflated row layout.
   */
  @UiThread
  public CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentPuttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_puttime, "field 'tvDraftboxItemContentPuttime'", TextView.class);
    target.tvDraftboxItemContentRejecttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_rejecttime, "field 'tvDraftboxItemContentRejecttime'", TextView.class);
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
    // The divider is fetched without a type cast because its field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
    target.project_number = Utils.findRequiredViewAsType(source, R.id.project_number, "field 'project_number'", TextView.class);
    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentPuttime = null;
    target.tvDraftboxItemContentRejecttime = null;
    target.rlDraftboxItemContent = null;
    target.slideId = null;
    target.order_tv_bottom = null;
    target.line = null;
    target.iv_draftbox_item_left_img = null;
    target.project_number = null;
    target.isrush = null;

    this.target = null;
  }
}
