/*
 * Binds the activity's BridgeWebView field to the JsBridgeWebView view in the given root, and
 * unbind clears that field after the parent binding's own unbind runs.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ArchivesBaseJsBridgeActivity_ViewBinding<T extends ArchivesBaseJsBridgeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ArchivesBaseJsBridgeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // ButterKnife's findRequiredViewAsType looks up the id under source and casts the view to
    // BridgeWebView; if no view has that id it throws, and the quoted field name appears in the
    // message.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind so the field can still be cleared after
    // the parent has run.
    T target = this.target;

    super.unbind();

    target.JsBridgeWebView = null;
  }
}
