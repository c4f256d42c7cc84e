/*
 * Binds each view field of a DraftMiddleViewHolder to its child view in one inflated row, then
 * releases them. The constructor looks up every view by id inside source and casts it to the
 * field's type, failing with an exception that names the field if a required view is missing.
 * unbind then nulls every field and drops the target, so it works only once for each binding.
 */
package com.velvimex.valuation.garage.adapeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class GarageListAdapter$DraftMiddleViewHolder_ViewBinding<T extends GarageListAdapter.DraftMiddleViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public GarageListAdapter$DraftMiddleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentPuttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_puttime, "field 'tvDraftboxItemContentPuttime'", TextView.class);
    target.tvDraftboxItemContentRejecttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_rejecttime, "field 'tvDraftboxItemContentRejecttime'", TextView.class);
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    // line is looked up as a plain View, so any kind of view under v_line is accepted without a
    // type check.
    target.line= Utils.findRequiredView(source,R.id.v_line,"field 'line'");
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);

    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentPuttime = null;
    target.tvDraftboxItemContentRejecttime = null;
    target.rlDraftboxItemContent = null;
    target.slideId = null;
    // Every field set in the constructor must be cleared here too, or the holder would keep the
    // row's views alive after unbinding.
    target.line=null;
    target.iv_draftbox_item_left_img=null;
    target.isrush=null;

    this.target = null;
  }
}
