/*
 * Connects ValueFinishViewHolder's fields to the views of a finished-order row, and clears them
 * again, through ButterKnife's Unbinder contract. The constructor keeps the holder and resolves
 * each field by resource id in the source view with a checked type cast. unbind nulls those fields
 * and then the stored holder, so it can run only once.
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

public class CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding<T extends CloudGarageListAdapter.ValueFinishViewHolder> implements Unbinder {
  protected T target;

  /**
   * A missing id, or a view of the wrong class, throws IllegalStateException naming the quoted
   * field, so the finish layout must contain every id below.
   */
  @UiThread
  public CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
    // The car image field is read from loading_default_img, not from an id matching its name, so
    // renaming that id in the layout breaks this lookup.
    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.loading_default_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvValuationlistItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuationlist_item_content_title, "field 'tvValuationlistItemContentTitle'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentLicencename = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_licencename, "field 'tvDraftboxItemContentLicencename'", TextView.class);
    target.tvDraftboxItemContentPrice = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_price, "field 'tvDraftboxItemContentPrice'", TextView.class);
    target.tvValuelistFinishTimedescribe = Utils.findRequiredViewAsType(source, R.id.tv_valuelist_finish_timedescribe, "field 'tvValuelistFinishTimedescribe'", TextView.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    target.mRlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'mRlDraftboxItemContent'", LinearLayout.class);
    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  /**
   * Calling unbind after the target was cleared throws, and overrides must call super. The order
   * of the null assignments has no effect.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_tv_bottom = null;
    target.iv_draftbox_item_left_img = null;
    target.ivDraftboxItemContentImg = null;
    target.tvValuationlistItemContentTitle = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentLicencename = null;
    target.tvDraftboxItemContentPrice = null;
    target.tvValuelistFinishTimedescribe = null;
    target.slideId = null;
    target.mRlDraftboxItemContent = null;
    target.isrush = null;

    this.target = null;
  }
}
