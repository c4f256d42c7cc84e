/*
 * Binds four view fields of a PersonalCenterFragment from its inflated root view and clears them
 * again on unbind. The constructor must run on the UI thread, and unbind can be called once; after
 * that the binding holds no target.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; ButterKnife
    // throws when the view is absent, and the quoted field name appears in that error.
    target.person_center_forget_password_layout = Utils.findRequiredViewAsType(source, R.id.person_center_forget_password_layout, "field 'person_center_forget_password_layout'", RelativeLayout.class);
    target.person_center_on_layout = Utils.findRequiredViewAsType(source, R.id.person_center_on_layout, "field 'person_center_on_layout'", RelativeLayout.class);
    target.personal_center_exit_login_btn = Utils.findRequiredViewAsType(source, R.id.personal_center_exit_login_btn, "field 'personal_center_exit_login_btn'", Button.class);
    target.personCenterPersonMessageLayout = Utils.findRequiredViewAsType(source, R.id.person_center_person_message_layout, "field 'personCenterPersonMessageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.person_center_forget_password_layout = null;
    target.person_center_on_layout = null;
    target.personal_center_exit_login_btn = null;
    target.personCenterPersonMessageLayout = null;

    this.target = null;
  }
}
