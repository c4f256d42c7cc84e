/*
 * Looks up the brand row's logo image and name text by id, stores them in the holder, and sets
 * them back to null on unbind.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class GatherBrandAdapter$Holder_ViewBinding<T extends GatherBrandAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public GatherBrandAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted field name in the message.
    target.brand_logo_iv = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'brand_logo_iv'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.brand_logo_iv = null;
    target.mTextView = null;

    this.target = null;
  }
}
