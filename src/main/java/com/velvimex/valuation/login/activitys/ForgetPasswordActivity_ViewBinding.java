/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up each view by ID in the
 * source view, checks its type and stores it in the matching activity field. unbind clears those
 * fields after the superclass has unbound. findRequiredViewAsType throws if a view is missing or
 * of the wrong class, so the layout must contain all six IDs.
 */
package com.velvimex.valuation.login.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ForgetPasswordActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.forget_username_et = Utils.findRequiredViewAsType(source, R.id.forget_username_et, "field 'forget_username_et'", EditText.class);
        target.forget_code_et = Utils.findRequiredViewAsType(source, R.id.forget_code_et, "field 'forget_code_et'", EditText.class);
        target.forget_code_layout = Utils.findRequiredViewAsType(source, R.id.forget_code_layout, "field 'forget_code_layout'", RelativeLayout.class);
        target.forget_code_tv = Utils.findRequiredViewAsType(source, R.id.forget_code_tv, "field 'forget_code_tv'", TextView.class);
        target.forget_code_iv = Utils.findRequiredViewAsType(source, R.id.forget_code_iv, "field 'forget_code_iv'", ImageView.class);
        target.forget_next_btn = Utils.findRequiredViewAsType(source, R.id.forget_next_btn, "field 'forget_next_btn'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so its fields can still be
        // cleared through it afterwards.
        T target = this.target;

        super.unbind();

        target.forget_username_et = null;
        target.forget_code_et = null;
        target.forget_code_layout = null;
        target.forget_code_tv = null;
        target.forget_code_iv = null;
        target.forget_next_btn = null;
    }
}
