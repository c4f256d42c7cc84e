/*
 * Assigns ExampleDiagramActivity's ViewPager and Button fields from the layout and clears them in
 * unbind, after the base binding's own work. Each lookup is required, so the layout must supply
 * both ids with these view classes.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ExampleDiagramActivity_ViewBinding<T extends ExampleDiagramActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ExampleDiagramActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.example_diagram_banner_vp = Utils.findRequiredViewAsType(source, R.id.example_diagram_banner_vp, "field 'example_diagram_banner_vp'", ViewPager.class);
    target.example_diagram_btn = Utils.findRequiredViewAsType(source, R.id.example_diagram_btn, "field 'example_diagram_btn'", Button.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which may reset the stored target.
    T target = this.target;

    super.unbind();

    target.example_diagram_banner_vp = null;
    target.example_diagram_btn = null;
  }
}
