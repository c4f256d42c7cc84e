/*
 * Binds the views of a LoginFragment and later releases them. The constructor looks up fifteen
 * views by id inside the given source view, casts each one to the type of its field, and writes it
 * straight into the target's public fields. unbind sets each of those fields back to null and then
 * drops the target, so the bindings can be cleared only once.
 */
package com.velvimex.valuation.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses it to tell whether the bindings are
   * still active.
   */
  protected T target;

  @UiThread
  public LoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the description string. If the id is missing from source, or
    // the view has a different type, ButterKnife throws an exception carrying that name instead of
    // leaving the field null.
    target.login_username_et = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'login_username_et'", EditText.class);
    target.login_username_delete_layout = Utils.findRequiredViewAsType(source, R.id.login_username_delete_layout, "field 'login_username_delete_layout'", RelativeLayout.class);
    target.login_username_delete_iv = Utils.findRequiredViewAsType(source, R.id.login_username_delete_iv, "field 'login_username_delete_iv'", ImageView.class);
    target.login_password_et = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'login_password_et'", EditText.class);
    target.login_password_delete_layout = Utils.findRequiredViewAsType(source, R.id.login_password_delete_layout, "field 'login_password_delete_layout'", RelativeLayout.class);
    target.login_password_delete_iv = Utils.findRequiredViewAsType(source, R.id.login_password_delete_iv, "field 'login_password_delete_iv'", ImageView.class);
    target.login_check_ll = Utils.findRequiredViewAsType(source, R.id.login_check_ll, "field 'login_check_ll'", LinearLayout.class);
    target.login_check_cb = Utils.findRequiredViewAsType(source, R.id.login_check_cb, "field 'login_check_cb'", CheckBox.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", Button.class);
    target.login_error_prompt_tv = Utils.findRequiredViewAsType(source, R.id.login_error_prompt_tv, "field 'login_error_prompt_tv'", TextView.class);
    target.login_code_ll = Utils.findRequiredViewAsType(source, R.id.login_code_ll, "field 'login_code_ll'", LinearLayout.class);
    target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
    target.login_code_iv = Utils.findRequiredViewAsType(source, R.id.login_code_iv, "field 'login_code_iv'", ImageView.class);
    target.login_refresh_iv = Utils.findRequiredViewAsType(source, R.id.login_refresh_iv, "field 'login_refresh_iv'", ImageView.class);
    target.login_forget_password_tv = Utils.findRequiredViewAsType(source, R.id.login_forget_password_tv, "field 'login_forget_password_tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null on its last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to the old view tree. Using those
    // fields after unbind causes a NullPointerException.
    target.login_username_et = null;
    target.login_username_delete_layout = null;
    target.login_username_delete_iv = null;
    target.login_password_et = null;
    target.login_password_delete_layout = null;
    target.login_password_delete_iv = null;
    target.login_check_ll = null;
    target.login_check_cb = null;
    target.login_btn = null;
    target.login_error_prompt_tv = null;
    target.login_code_ll = null;
    target.login_code_et = null;
    target.login_code_iv = null;
    target.login_refresh_iv = null;
    target.login_forget_password_tv = null;

    // This happens last, after every field is cleared, so the guard above only trips once
    // unbinding is complete.
    this.target = null;
  }
}
