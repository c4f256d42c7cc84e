/*
 * ButterKnife view binding for BaseWebViewActivity. The constructor looks up the back layout,
 * title text, web view and button in the source view and assigns them to the target's fields, and
 * it routes the back layout's click to target.onClick. unbind undoes this. Create one binding per
 * target and call unbind once, because a second call throws.
 */
package com.velvimex.valuation.publicbusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class BaseWebViewActivity_ViewBinding<T extends BaseWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back layout so that unbind can still remove its click listener after the target's
   * field has been cleared.
   */
  private View view2131231455;

  @UiThread
  public BaseWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231455 = view;
    // The debouncing listener ignores rapid repeat taps, so one press runs target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.baseWv = Utils.findRequiredViewAsType(source, R.id.base_wv, "field 'baseWv'", WebView.class);
    target.baseWvBtn = Utils.findRequiredViewAsType(source, R.id.base_wv_btn, "field 'baseWvBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.baseWv = null;
    target.baseWvBtn = null;

    view2131231455.setOnClickListener(null);
    view2131231455 = null;
  }
}
