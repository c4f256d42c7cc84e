/*
 * Binds five views of the big-picture layout (the pager, the back area and three labels) to the
 * activity's fields by id. Each one is required, so a missing view stops the binding. unbind runs
 * the parent's unbind first and then sets all five fields to null.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ArchivesCarBigpicActivity_ViewBinding<T extends ArchivesCarBigpicActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ArchivesCarBigpicActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup searches source for the id and casts the view to the given class. A missing id
    // throws, and the quoted field name appears in the message.
    target.car_bigpic_vp = Utils.findRequiredViewAsType(source, R.id.car_bigpic_vp, "field 'car_bigpic_vp'", ViewPager.class);
    target.car_bigpic_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_bigpic_back_llyt, "field 'car_bigpic_back_llyt'", LinearLayout.class);
    target.car_bigpic_desc_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_desc_tv, "field 'car_bigpic_desc_tv'", TextView.class);
    target.car_bigpic_current_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_current_tv, "field 'car_bigpic_current_tv'", TextView.class);
    target.car_bigpic_total_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_total_tv, "field 'car_bigpic_total_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local keeps the target reachable for the nulling below once super.unbind has run.
    T target = this.target;

    super.unbind();

    // Nulling the fields drops the activity's references to these views after unbinding.
    target.car_bigpic_vp = null;
    target.car_bigpic_back_llyt = null;
    target.car_bigpic_desc_tv = null;
    target.car_bigpic_current_tv = null;
    target.car_bigpic_total_tv = null;
  }
}
