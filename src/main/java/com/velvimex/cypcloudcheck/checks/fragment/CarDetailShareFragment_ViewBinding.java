/*
 * Binds CarDetailShareFragment's three share-dialog rows to their LinearLayouts by resource ID
 * with ButterKnife, throwing if any row is missing or of another type, and clears them again in
 * unbind.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class CarDetailShareFragment_ViewBinding<T extends CarDetailShareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Field names equal the IDs used in the fragment's @BindView annotations, so renaming an ID
    // means changing it in both places.
    target.car_detail_share_circle_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_circle_llyt, "field 'car_detail_share_circle_llyt'", LinearLayout.class);
    target.car_detail_share_friend_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_friend_llyt, "field 'car_detail_share_friend_llyt'", LinearLayout.class);
    target.car_detail_share_cancel_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_cancel_llyt, "field 'car_detail_share_cancel_llyt'", LinearLayout.class);
  }

  /**
   * Nulls the three rows and then the target; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_share_circle_llyt = null;
    target.car_detail_share_friend_llyt = null;
    target.car_detail_share_cancel_llyt = null;

    this.target = null;
  }
}
