/*
 * Binds a CarSourceSearchActivity layout into the activity's fields. This covers the search box,
 * delete icon, history and hot sections, an empty-state layout, a content layout and the
 * clear-history icon. It also sends clicks to onClick or clearHistory. Each lookup must find its
 * id under the source view, or it throws. unbind clears the fields and listeners, and throws if
 * called twice.
 */
package com.velvimex.valuation.servicehall.activitys.countcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class CarSourceSearchActivity_ViewBinding<T extends CarSourceSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The delete icon, clear-history icon and cancel text are kept here only so unbind can remove
   * their click listeners.
   */
  private View view2131689911;

  private View view2131689926;

  private View view2131689912;

  @UiThread
  public CarSourceSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.carBrandSearchEdt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_edt, "field 'carBrandSearchEdt'", EditText.class);
    // One lookup serves both the activity field and the click wiring, so the handler and the field
    // point at the same view.
    view = Utils.findRequiredView(source, R.id.car_brand_search_delete_iv, "field 'carBrandSearchDeleteIv' and method 'onClick'");
    target.carBrandSearchDeleteIv = Utils.castView(view, R.id.car_brand_search_delete_iv, "field 'carBrandSearchDeleteIv'", ImageView.class);
    view2131689911 = view;
    // Debounced so that a fast double tap fires one onClick. The delete and cancel handlers share
    // that method and pass the clicked view so it can branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carBrandSearchHistoryTitleLlyt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_history_title_llyt, "field 'carBrandSearchHistoryTitleLlyt'", LinearLayout.class);
    target.carBrandSearchHistroyLlyt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_histroy_llyt, "field 'carBrandSearchHistroyLlyt'", LinearLayout.class);
    target.carBrandSearchHotOuterLlyt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_hot_outer_llyt, "field 'carBrandSearchHotOuterLlyt'", LinearLayout.class);
    target.carBrandSearchHotLlyt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_hot_llyt, "field 'carBrandSearchHotLlyt'", LinearLayout.class);
    // The history divider and hot-section top view are bound without a type cast, so any View
    // subclass works.
    target.carBrandSearchHistoryLine = Utils.findRequiredView(source, R.id.car_brand_search_history_line, "field 'carBrandSearchHistoryLine'");
    target.carBrandSearchHotTopV = Utils.findRequiredView(source, R.id.car_brand_search_hot_top_v, "field 'carBrandSearchHotTopV'");
    target.history = Utils.findRequiredViewAsType(source, R.id.last_layout, "field 'history'", TextView.class);
    // The empty-state and content layouts are bound like the other panels, so the activity can
    // swap between them.
    target.emptyLayoutRL = Utils.findRequiredViewAsType(source, R.id.empty_layout_relative, "field 'emptyLayoutRL'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_clear_history_like, "field 'likeClear' and method 'clearHistory'");
    target.likeClear = Utils.castView(view, R.id.search_clear_history_like, "field 'likeClear'", ImageView.class);
    view2131689926 = view;
    // This handler ignores the clicked view and calls clearHistory with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    // The cancel text is looked up only for its handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.car_brand_search_cancle_tv, "method 'onClick'");
    view2131689912 = view;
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
    // unbind nulls target at its end, so this check makes a second call fail loudly rather than
    // throw a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carBrandSearchEdt = null;
    target.carBrandSearchDeleteIv = null;
    target.carBrandSearchHistoryTitleLlyt = null;
    target.carBrandSearchHistroyLlyt = null;
    target.carBrandSearchHotOuterLlyt = null;
    target.carBrandSearchHotLlyt = null;
    target.carBrandSearchHistoryLine = null;
    target.carBrandSearchHotTopV = null;
    target.history = null;
    target.emptyLayoutRL = null;
    target.contentLayout = null;
    target.likeClear = null;

    // Each listener is detached before its reference is dropped. Otherwise the view would still
    // reach target through the anonymous listener.
    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;

    this.target = null;
  }
}
