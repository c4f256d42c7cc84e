/*
 * Binds the fourteen car-area views of DefectAppearanceFragment from the inflated layout by
 * resource id, and nulls them again on unbind. Butter Knife's findRequiredViewAsType throws when
 * an id is missing or the view has another class, so the four door lookups require
 * TransNotClickImageView in the layout. The quoted field names only feed that error message. The
 * constructor must finish before the fragment's initView and setListener touch these fields.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment_ViewBinding<T extends DefectAppearanceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DefectAppearanceFragment_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    target.mFrontWindow = Utils.findRequiredViewAsType(source, R.id.front_window, "field 'mFrontWindow'", ImageView.class);
    target.mFrontProtect = Utils.findRequiredViewAsType(source, R.id.car_front_protect, "field 'mFrontProtect'", ImageView.class);
    target.mCarFront = Utils.findRequiredViewAsType(source, R.id.car_front, "field 'mCarFront'", ImageView.class);
    target.mCarFrontRight = Utils.findRequiredViewAsType(source, R.id.car_front_right, "field 'mCarFrontRight'", ImageView.class);
    target.mCarFrontLeft = Utils.findRequiredViewAsType(source, R.id.car_front_left, "field 'mCarFrontLeft'", ImageView.class);
    target.mCarDoorLeft = Utils.findRequiredViewAsType(source, R.id.car_door_left_1, "field 'mCarDoorLeft'", TransNotClickImageView.class);
    target.mCarLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_left_2, "field 'mCarLeftBackDoor'", TransNotClickImageView.class);
    target.mCarDoorRight = Utils.findRequiredViewAsType(source, R.id.car_door_right_1, "field 'mCarDoorRight'", TransNotClickImageView.class);
    target.mCarRightBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_right_2, "field 'mCarRightBackDoor'", TransNotClickImageView.class);
    target.mCarBackLeft = Utils.findRequiredViewAsType(source, R.id.car_back_left, "field 'mCarBackLeft'", ImageView.class);
    target.mCarBackRight = Utils.findRequiredViewAsType(source, R.id.car_back_right, "field 'mCarBackRight'", ImageView.class);
    target.mCarBottom = Utils.findRequiredViewAsType(source, R.id.car_bottom, "field 'mCarBottom'", ImageView.class);
    target.mBackProtect = Utils.findRequiredViewAsType(source, R.id.car_back_protect, "field 'mBackProtect'", ImageView.class);
    // Id tv1 is bound to mCarTop, which the fragment treats as area A8.
    target.mCarTop = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mCarTop'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind was already called, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrontWindow = null;
    target.mFrontProtect = null;
    target.mCarFront = null;
    target.mCarFrontRight = null;
    target.mCarFrontLeft = null;
    target.mCarDoorLeft = null;
    target.mCarLeftBackDoor = null;
    target.mCarDoorRight = null;
    target.mCarRightBackDoor = null;
    target.mCarBackLeft = null;
    target.mCarBackRight = null;
    target.mCarBottom = null;
    target.mBackProtect = null;
    target.mCarTop = null;

    // Clearing the reference releases the fragment and makes any later unbind fail at the check
    // above.
    this.target = null;
  }
}
