/*
 * Looks up the nine views of one MakePriceListAdapter row (an image, several texts, two price
 * fields and a container) and stores them on the row's ViewHolder. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time with a message naming the field.
 * unbind nulls all nine fields and releases the holder, and the guard makes any later call throw
 * instead of running twice.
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

public class MakePriceListAdapter$ViewHolder_ViewBinding<T extends MakePriceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MakePriceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These fields are package-visible on the holder, which is why a binding class in the same
    // package can assign them directly.
    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentPuttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_puttime, "field 'tvDraftboxItemContentPuttime'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentRejecttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_rejecttime, "field 'tvDraftboxItemContentRejecttime'", TextView.class);
    // The container is cast to LinearLayout whatever its name suggests, so the row layout must use
    // a LinearLayout at this id.
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.buyprice = Utils.findRequiredViewAsType(source, R.id.buyprice, "field 'buyprice'", TextView.class);
    target.sellprice = Utils.findRequiredViewAsType(source, R.id.sellprice, "field 'sellprice'", TextView.class);
    // checker_name receives the member name in the adapter's row binding.
    target.checker_name = Utils.findRequiredViewAsType(source, R.id.checker_name, "field 'checker_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so this check is what rejects a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentPuttime = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentRejecttime = null;
    target.rlDraftboxItemContent = null;
    target.buyprice = null;
    target.sellprice = null;
    target.checker_name = null;

    // Dropping the holder reference lets it be collected together with its row view.
    this.target = null;
  }
}
