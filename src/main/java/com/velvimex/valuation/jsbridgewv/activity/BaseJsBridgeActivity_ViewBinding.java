/*
 * Butter Knife binding that fills the activity's JsBridgeWebView field from the layout by id and
 * clears it on unbind.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseJsBridgeActivity_ViewBinding<T extends BaseJsBridgeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseJsBridgeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the layout has no view with this id or it is not a
    // BridgeWebView.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.JsBridgeWebView = null;
  }
}
