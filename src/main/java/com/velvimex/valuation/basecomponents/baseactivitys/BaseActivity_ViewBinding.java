/*
 * Connects BaseActivity's title bar fields to the views in a source view and wires three click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id, fails when
 * a required view is missing, and casts it to the field's type. For the left layout, right icon
 * and right text it adds a DebouncingOnClickListener that calls the matching BaseActivity method.
 * The three view fields keep those clickable views, so unbind can remove their listeners after it
 * clears target's fields.
 */
package com.velvimex.valuation.basecomponents.baseactivitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View view2131231957;

  private View view2131231960;

  private View view2131231961;

  @UiThread
  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.base_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.base_toolbar_layout, "field 'base_toolbar_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.base_toolbar_left_layout, "field 'base_toolbar_left_layout' and method 'onClickToolbarLeft'");
    target.base_toolbar_left_layout = Utils.castView(view, R.id.base_toolbar_left_layout, "field 'base_toolbar_left_layout'", LinearLayout.class);
    view2131231957 = view;
    // The debouncing listener can drop a rapid repeat click, so a quick double tap on back does
    // not always reach onClickToolbarLeft twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarLeft();
      }
    });
    target.base_toolbar_title_tv = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title_tv, "field 'base_toolbar_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_toolbar_right_iv, "field 'base_toolbar_right_iv' and method 'onClickToolbarRightIcon'");
    target.base_toolbar_right_iv = Utils.castView(view, R.id.base_toolbar_right_iv, "field 'base_toolbar_right_iv'", ImageView.class);
    view2131231960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarRightIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.base_toolbar_right_tv, "field 'base_toolbar_right_tv' and method 'onClickToolbarRightText'");
    target.base_toolbar_right_tv = Utils.castView(view, R.id.base_toolbar_right_tv, "field 'base_toolbar_right_tv'", TextView.class);
    view2131231961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolbarRightText();
      }
    });
    target.base_content_layout = Utils.findRequiredViewAsType(source, R.id.base_content_layout, "field 'base_content_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.base_toolbar_layout = null;
    target.base_toolbar_left_layout = null;
    target.base_toolbar_title_tv = null;
    target.base_toolbar_right_iv = null;
    target.base_toolbar_right_tv = null;
    target.base_content_layout = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference target.
    view2131231957.setOnClickListener(null);
    view2131231957 = null;
    view2131231960.setOnClickListener(null);
    view2131231960 = null;
    view2131231961.setOnClickListener(null);
    view2131231961 = null;

    this.target = null;
  }
}
