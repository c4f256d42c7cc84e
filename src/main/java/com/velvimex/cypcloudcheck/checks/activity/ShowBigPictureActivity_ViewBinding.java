/*
 * Binds the one image view of ShowBigPictureActivity and clears it in unbind. The lookup throws if
 * the layout lacks show_big_picture_iv or that view is not an ImageView, so the screen fails at
 * bind time instead of loading into a null view.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ShowBigPictureActivity_ViewBinding<T extends ShowBigPictureActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowBigPictureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.show_big_picture_iv = Utils.findRequiredViewAsType(source, R.id.show_big_picture_iv, "field 'show_big_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.show_big_picture_iv = null;
  }
}
