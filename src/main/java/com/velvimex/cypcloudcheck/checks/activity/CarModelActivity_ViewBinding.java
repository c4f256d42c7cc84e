/*
 * Binds the back control and the placeholder ViewStub of a CarModelActivity from its view tree
 * when the binder is constructed, and clears both fields on unbind. Both lookups are required, so
 * a layout without either id fails at bind time.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarModelActivity_ViewBinding<T extends CarModelActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarModelActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The string names the field in the error thrown when the view is missing or has another type.
    target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Parent views are released first, then this class's own two fields are cleared.
    super.unbind();

    target.appActivityContactsNewViewstub = null;
    target.contactTitleBack = null;
  }
}
