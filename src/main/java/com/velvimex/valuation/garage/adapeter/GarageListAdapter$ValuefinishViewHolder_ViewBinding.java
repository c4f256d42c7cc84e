/*
 * Binds the ten view fields of a ValuefinishViewHolder to the children of a finished-item row,
 * then releases them. Each lookup is by resource id with a type cast, and it fails with an
 * exception naming the field if the view is missing or of another type. unbind clears all ten
 * fields and the target, and it may run only once.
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

public class GarageListAdapter$ValuefinishViewHolder_ViewBinding<T extends GarageListAdapter.ValuefinishViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its being null is what marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public GarageListAdapter$ValuefinishViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvValuationlistItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuationlist_item_content_title, "field 'tvValuationlistItemContentTitle'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentLicencename = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_licencename, "field 'tvDraftboxItemContentLicencename'", TextView.class);
    target.tvDraftboxItemContentPrice = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_price, "field 'tvDraftboxItemContentPrice'", TextView.class);
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.tvValuelistFinishTimedescribe = Utils.findRequiredViewAsType(source, R.id.tv_valuelist_finish_timedescribe, "field 'tvValuelistFinishTimedescribe'", TextView.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    // The field isure is filled from the id garage_list_finish_issure, so the field name and the
    // id differ. A rename on either side must keep this pairing.
    target.isure = Utils.findRequiredViewAsType(source, R.id.garage_list_finish_issure, "field 'isure'", ImageView.class);
    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvValuationlistItemContentTitle = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentLicencename = null;
    target.tvDraftboxItemContentPrice = null;
    target.rlDraftboxItemContent = null;
    target.tvValuelistFinishTimedescribe = null;
    target.slideId = null;
    target.isure = null;
    // Each field bound above is nulled here. Adding a binding means adding its line in both
    // places.
    target.isrush = null;

    this.target = null;
  }
}
