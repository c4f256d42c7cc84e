/*
 * Binds the six skeleton image views of a DefectSkeletonFragment's inflated layout into that
 * fragment's fields, and later clears them. The constructor looks up each view by id in the source
 * view using Butter Knife's required lookup. unbind nulls the same six fields and then drops the
 * target, so each binding can be unbound only once.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment_ViewBinding<T extends DefectSkeletonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DefectSkeletonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error that Butter Knife raises when the id is
    // missing or the view is not a TransNotClickImageView.
    target.mSkeletonLeftBack = Utils.findRequiredViewAsType(source, R.id.skeleton_left_back, "field 'mSkeletonLeftBack'", TransNotClickImageView.class);
    target.mSkeletonLeftCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_left_center, "field 'mSkeletonLeftCenter'", TransNotClickImageView.class);
    target.mSkeletonLeftFront = Utils.findRequiredViewAsType(source, R.id.skeleton_left_front, "field 'mSkeletonLeftFront'", TransNotClickImageView.class);
    target.mSkeletonRightBack = Utils.findRequiredViewAsType(source, R.id.skeleton_right_back, "field 'mSkeletonRightBack'", TransNotClickImageView.class);
    target.mSkeletonRightCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_right_center, "field 'mSkeletonRightCenter'", TransNotClickImageView.class);
    target.mSkeletonRightFront = Utils.findRequiredViewAsType(source, R.id.skeleton_right_front, "field 'mSkeletonRightFront'", TransNotClickImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSkeletonLeftBack = null;
    target.mSkeletonLeftCenter = null;
    target.mSkeletonLeftFront = null;
    target.mSkeletonRightBack = null;
    target.mSkeletonRightCenter = null;
    target.mSkeletonRightFront = null;

    // Clearing the target is what makes the check above fire on any repeat call.
    this.target = null;
  }
}
