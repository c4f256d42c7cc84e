/*
 * ButterKnife binding for PersonalCenterActivity. After the base binding runs, the constructor
 * looks up the three row views by id as required views and stores them in target's public fields.
 * unbind clears those fields after the base has run its own unbind.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public PersonalCenterActivity_ViewBinding(T target, View source) {
		super(target, source);

		// Each lookup throws if the id is absent from the source view or the view's class differs,
		// so these ids must exist in the bound layout.
		target.person_center_forget_password_layout = Utils.findRequiredViewAsType(source, R.id.person_center_forget_password_layout, "field 'person_center_forget_password_layout'", RelativeLayout.class);
		target.person_center_on_layout = Utils.findRequiredViewAsType(source, R.id.person_center_on_layout, "field 'person_center_on_layout'", RelativeLayout.class);
		target.personal_center_exit_login_btn = Utils.findRequiredViewAsType(source, R.id.personal_center_exit_login_btn, "field 'personal_center_exit_login_btn'", Button.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		// Cleared after super.unbind, through the target captured before that call.
		target.person_center_forget_password_layout = null;
		target.person_center_on_layout = null;
		target.personal_center_exit_login_btn = null;
	}
}
