/*
 * Binds the two views of a TestJsBridgeActivity when constructed against its laid-out root view,
 * and clears them on unbind, which may be called only once.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.velvimex.valuation.R;

/**
 * Binds the bridge web view and the button of TestJsBridgeActivity; both are required in the
 * layout.
 */
public class TestJsBridgeActivity_ViewBinding<T extends TestJsBridgeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestJsBridgeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name goes into
    // the message.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.JsBridgeWebView = null;
    target.button = null;

    this.target = null;
  }
}
