/*
 * Binds the search box, delete icon and expand-tab view of a HistoryPriceSearchListActivity layout
 * into the activity's fields. It also routes clicks on the delete icon and the back area to the
 * activity's onClick. unbind reverses all of this and may run only once.
 */
package com.velvimex.valuation.servicehall.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.HallExpandTabView;

public class HistoryPriceSearchListActivity_ViewBinding<T extends HistoryPriceSearchListActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners: the delete icon here and
   * the back area below.
   */
  private View view2131690022;

  private View view2131689664;

  @UiThread
  public HistoryPriceSearchListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.carHistoryPriceSearchEdt = Utils.findRequiredViewAsType(source, R.id.car_history_price_search_edt, "field 'carHistoryPriceSearchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_history_price_delete_iv, "field 'carHistoryPriceDeleteIv' and method 'onClick'");
    target.carHistoryPriceDeleteIv = Utils.castView(view, R.id.car_history_price_delete_iv, "field 'carHistoryPriceDeleteIv'", ImageView.class);
    view2131690022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carHistoryPriceExpandtabView = Utils.findRequiredViewAsType(source, R.id.car_history_price_expandtab_view, "field 'carHistoryPriceExpandtabView'", HallExpandTabView.class);
    // The back area gets no activity field. Both handlers call the same onClick, which must switch
    // on the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carHistoryPriceSearchEdt = null;
    target.carHistoryPriceDeleteIv = null;
    target.carHistoryPriceExpandtabView = null;

    // Clearing the listeners breaks the path from the views back to target through the anonymous
    // classes.
    view2131690022.setOnClickListener(null);
    view2131690022 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;

    this.target = null;
  }
}
