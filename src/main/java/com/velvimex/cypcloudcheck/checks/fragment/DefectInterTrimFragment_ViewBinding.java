/*
 * Generated ButterKnife binder that assigns the thirteen image views of DefectInterTrimFragment
 * from an inflated layout and later clears them. The constructor does every lookup, so the fields
 * are set as soon as ButterKnife.bind creates it, and unbind nulls the same fields and drops the
 * target.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class DefectInterTrimFragment_ViewBinding<T extends DefectInterTrimFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; source is the fragment's inflated root view.
   */
  @UiThread
  public DefectInterTrimFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message names the field if the id is absent or the
    // view is not an ImageView, so the layout and the fields must agree.
    target.mInstrumentDesk = Utils.findRequiredViewAsType(source, R.id.instrument_desk, "field 'mInstrumentDesk'", ImageView.class);
    target.mStall = Utils.findRequiredViewAsType(source, R.id.stall, "field 'mStall'", ImageView.class);
    target.mLeftFrontSeat = Utils.findRequiredViewAsType(source, R.id.left_front_seat, "field 'mLeftFrontSeat'", ImageView.class);
    target.mRightFrontSeat = Utils.findRequiredViewAsType(source, R.id.right_front_seat, "field 'mRightFrontSeat'", ImageView.class);
    target.mLeftFrontDoor = Utils.findRequiredViewAsType(source, R.id.left_front_door, "field 'mLeftFrontDoor'", ImageView.class);
    target.mLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.left_back_door, "field 'mLeftBackDoor'", ImageView.class);
    target.mRightFrontDoor = Utils.findRequiredViewAsType(source, R.id.right_front_door, "field 'mRightFrontDoor'", ImageView.class);
    target.mRightBackDoor = Utils.findRequiredViewAsType(source, R.id.right_back_door, "field 'mRightBackDoor'", ImageView.class);
    target.mTrimCarTop = Utils.findRequiredViewAsType(source, R.id.trim_car_top, "field 'mTrimCarTop'", ImageView.class);
    target.mInterTrimTrunk = Utils.findRequiredViewAsType(source, R.id.inter_trim_trunk, "field 'mInterTrimTrunk'", ImageView.class);
    target.mBackSeatLeft = Utils.findRequiredViewAsType(source, R.id.back_seat_left, "field 'mBackSeatLeft'", ImageView.class);
    target.mBackSeatRight = Utils.findRequiredViewAsType(source, R.id.back_seat_right, "field 'mBackSeatRight'", ImageView.class);
    target.mBackSeatThird = Utils.findRequiredViewAsType(source, R.id.back_seat_third, "field 'mBackSeatThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInstrumentDesk = null;
    target.mStall = null;
    target.mLeftFrontSeat = null;
    target.mRightFrontSeat = null;
    target.mLeftFrontDoor = null;
    target.mLeftBackDoor = null;
    target.mRightFrontDoor = null;
    target.mRightBackDoor = null;
    target.mTrimCarTop = null;
    target.mInterTrimTrunk = null;
    target.mBackSeatLeft = null;
    target.mBackSeatRight = null;
    target.mBackSeatThird = null;

    // Dropping the reference marks this binder as used and stops it from holding the fragment.
    this.target = null;
  }
}
