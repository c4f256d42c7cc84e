/*
 * Connects CarHistoryPriceSearchDetailFragment to its layout. The constructor looks up each
 * required view by id, stores it in the matching field of the target, and routes clicks on the
 * back control to target.onClick through a debouncing listener. unbind reverses every step,
 * clearing the fields and the click listener and then dropping the target, so a second unbind
 * throws IllegalStateException.
 */
package com.velvimex.valuation.servicehall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class CarHistoryPriceSearchDetailFragment_ViewBinding<T extends CarHistoryPriceSearchDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener it installed.
   */
  private View view2131690007;

  @UiThread
  public CarHistoryPriceSearchDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting its description string if the layout lacks the
    // id or the view is not a TextView.
    target.carHistoryPriceRegdateTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_regdate_tv, "field 'carHistoryPriceRegdateTv'", TextView.class);
    target.carHistoryPricePurposeTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_purpose_tv, "field 'carHistoryPricePurposeTv'", TextView.class);
    target.carHistoryPriceMileageTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_mileage_tv, "field 'carHistoryPriceMileageTv'", TextView.class);
    target.carHistoryPriceFactorydateTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_factorydate_tv, "field 'carHistoryPriceFactorydateTv'", TextView.class);
    target.carHistoryPriceRegareaTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_regarea_tv, "field 'carHistoryPriceRegareaTv'", TextView.class);
    target.carHistoryPriceEmissionStandardTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_emissionstandard_tv, "field 'carHistoryPriceEmissionStandardTv'", TextView.class);
    target.carHistoryPriceFinalOfferTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_finalOffer_tv, "field 'carHistoryPriceFinalOfferTv'", TextView.class);
    target.carHistoryPriceCarnameTv = Utils.findRequiredViewAsType(source, R.id.car_history_price_carname_tv, "field 'carHistoryPriceCarnameTv'", TextView.class);
    view2131690007 = Utils.findRequiredView(source, R.id.car_history_price_detail_back_llyt, "method 'onClick'");
    // The debouncing listener ignores clicks that follow the first in quick succession, so a
    // double tap finishes the activity once.
    view2131690007.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carHistoryPriceRegdateTv = null;
    target.carHistoryPricePurposeTv = null;
    target.carHistoryPriceMileageTv = null;
    target.carHistoryPriceFactorydateTv = null;
    target.carHistoryPriceRegareaTv = null;
    target.carHistoryPriceEmissionStandardTv = null;
    target.carHistoryPriceFinalOfferTv = null;
    target.carHistoryPriceCarnameTv = null;

    // Detaching the listener keeps the view from calling back into a fragment whose bindings are
    // gone.
    view2131690007.setOnClickListener(null);
    view2131690007 = null;

    this.target = null;
  }
}
