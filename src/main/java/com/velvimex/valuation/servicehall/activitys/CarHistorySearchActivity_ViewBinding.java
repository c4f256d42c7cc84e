/*
 * Binds the views of a CarHistorySearchActivity layout into the activity's fields, wires three
 * click handlers, and undoes both in unbind. The constructor looks up each id under the source
 * view and writes the result straight into the target. Any id missing from the layout makes the
 * lookup throw. unbind may run only once.
 */
package com.velvimex.valuation.servicehall.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class CarHistorySearchActivity_ViewBinding<T extends CarHistorySearchActivity> implements Unbinder {
  protected T target;

  /**
   * These three hold the clickable views only so that unbind can detach their listeners later: the
   * delete icon, the clear-history icon and the cancel text, in that order.
   */
  private View view2131689911;

  private View view2131689926;

  private View view2131689912;

  @UiThread
  public CarHistorySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.carBrandSearchEdt = Utils.findRequiredViewAsType(source, R.id.car_brand_search_edt, "field 'carBrandSearchEdt'", EditText.class);
    // The delete icon is fetched once as a plain View. The same reference is then cast into the
    // activity field and also given a click handler.
    view = Utils.findRequiredView(source, R.id.car_brand_search_delete_iv, "field 'carBrandSearchDeleteIv' and method 'onClick'");
    target.carBrandSearchDeleteIv = Utils.castView(view, R.id.car_brand_search_delete_iv, "field 'carBrandSearchDeleteIv'", ImageView.class);
    view2131689911 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. Delete and cancel both reach the single onClick, which has to tell them apart by
    // the view passed in.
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
    // These two are bound as plain View with no cast, so any view type in the layout fits.
    target.carBrandSearchHistoryLine = Utils.findRequiredView(source, R.id.car_brand_search_history_line, "field 'carBrandSearchHistoryLine'");
    target.carBrandSearchHotTopV = Utils.findRequiredView(source, R.id.car_brand_search_hot_top_v, "field 'carBrandSearchHotTopV'");
    target.history = Utils.findRequiredViewAsType(source, R.id.last_layout, "field 'history'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_clear_history_like, "field 'likeClear' and method 'clearHistory'");
    target.likeClear = Utils.castView(view, R.id.search_clear_history_like, "field 'likeClear'", ImageView.class);
    view2131689926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    // The cancel text has no field in the activity; it is looked up only to attach its click
    // handler.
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
    // target is set to null at the end of unbind, so a second call lands here and throws.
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
    target.likeClear = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // target.
    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;

    this.target = null;
  }
}
