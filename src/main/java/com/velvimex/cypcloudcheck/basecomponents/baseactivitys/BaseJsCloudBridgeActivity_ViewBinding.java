/*
 * Binds the web view and report bar views of BaseJsCloudBridgeActivity on top of the base binding,
 * which runs first in the constructor.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseJsCloudBridgeActivity_ViewBinding<T extends BaseJsCloudBridgeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseJsCloudBridgeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
    target.reportBottomLl = Utils.findRequiredViewAsType(source, R.id.check_report_bottom_ll, "field 'reportBottomLl'", LinearLayout.class);
    target.reportPutargue = Utils.findRequiredViewAsType(source, R.id.check_report_putargue_tv, "field 'reportPutargue'", TextView.class);
    target.reportComfirm = Utils.findRequiredViewAsType(source, R.id.check_report_comfirm_tv, "field 'reportComfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind nulls the shared target field, so the fields below can still be
    // cleared afterwards.
    T target = this.target;

    // Calling super first also throws on a repeated unbind before any field here is touched.
    super.unbind();

    target.JsBridgeWebView = null;
    target.reportBottomLl = null;
    target.reportPutargue = null;
    target.reportComfirm = null;
  }
}
