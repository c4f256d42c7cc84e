/*
 * ButterKnife binding for BaseActivity. The constructor looks up each annotated view in the source
 * tree, stores it on the target and attaches click listeners that call the target's @OnClick
 * methods; unbind reverses all of this. Subclass bindings extend this class and call super first,
 * so the base views are set before their own. A view that is missing or of the wrong type makes
 * the lookup throw, with the field or method named in the message.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  /**
   * Protected so that subclass bindings can read the target before calling super.unbind, which
   * nulls it.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131231973;

  private View view2131231975;

  private View view2131231976;

  private View view2131231979;

  @UiThread
  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.check_base_toolbar_ll, "field 'mToolbar'", LinearLayout.class);
    target.check_base_status_view = Utils.findRequiredView(source, R.id.check_base_status_view, "field 'check_base_status_view'");
    // Looked up once as a plain View, so the same reference both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.check_base_toolbar_left_ll, "field 'check_base_toolbar_left_ll' and method 'onClickToolbarLeft'");
    target.check_base_toolbar_left_ll = Utils.castView(view, R.id.check_base_toolbar_left_ll, "field 'check_base_toolbar_left_ll'", LinearLayout.class);
    view2131231973 = view;
    // DebouncingOnClickListener ignores a click that arrives while another is still pending, so a
    // fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarLeft();
      }
    });
    target.check_base_toolbar_title_tv = Utils.findRequiredViewAsType(source, R.id.check_base_toolbar_title_tv, "field 'check_base_toolbar_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_base_toolbar_right_tv, "field 'check_base_toolbar_right_tv' and method 'onClickToolbarRightText'");
    target.check_base_toolbar_right_tv = Utils.castView(view, R.id.check_base_toolbar_right_tv, "field 'check_base_toolbar_right_tv'", TextView.class);
    view2131231975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarRightText();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_base_toolbar_right_iv, "field 'check_base_toolbar_right_iv' and method 'onClickToolbarRightIcon'");
    target.check_base_toolbar_right_iv = Utils.castView(view, R.id.check_base_toolbar_right_iv, "field 'check_base_toolbar_right_iv'", ImageView.class);
    view2131231976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarRightIcon();
      }
    });
    target.check_base_content_fl = Utils.findRequiredViewAsType(source, R.id.check_base_content_fl, "field 'check_base_content_fl'", FrameLayout.class);
    target.check_base_error_ll = Utils.findRequiredViewAsType(source, R.id.check_base_error_ll, "field 'check_base_error_ll'", LinearLayout.class);
    // The retry button has a click handler but no field, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.check_base_try_again_tv, "method 'onClickErrorTryAgain'");
    view2131231979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErrorTryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here; BaseActivity avoids this by nulling its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.check_base_status_view = null;
    target.check_base_toolbar_left_ll = null;
    target.check_base_toolbar_title_tv = null;
    target.check_base_toolbar_right_tv = null;
    target.check_base_toolbar_right_iv = null;
    target.check_base_content_fl = null;
    target.check_base_error_ll = null;

    // Removing the listeners stops the views from holding the page through the anonymous listener
    // classes.
    view2131231973.setOnClickListener(null);
    view2131231973 = null;
    view2131231975.setOnClickListener(null);
    view2131231975 = null;
    view2131231976.setOnClickListener(null);
    view2131231976 = null;
    view2131231979.setOnClickListener(null);
    view2131231979 = null;

    // Cleared last; a null target is what marks the binding as already released.
    this.target = null;
  }
}
