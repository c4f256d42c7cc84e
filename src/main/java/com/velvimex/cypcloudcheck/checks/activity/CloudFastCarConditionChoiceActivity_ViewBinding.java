/*
 * Binds a TextView and a RecyclerView from the inflated layout to two fields of
 * CloudFastCarConditionChoiceActivity after the base binding, and nulls both in unbind once the
 * base bindings are released.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudFastCarConditionChoiceActivity_ViewBinding<T extends CloudFastCarConditionChoiceActivity> extends
		BaseActivity_ViewBinding<T> {
	@UiThread
	public CloudFastCarConditionChoiceActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.checkFastConditionChoiceTip = Utils.findRequiredViewAsType(source,
				R.id.check_fast_condition_choice_tip, "field 'checkFastConditionChoiceTip'", TextView.class);
		// The list must be the support library's RecyclerView from android.support.v7, or a
		// subclass of it; a view of any other RecyclerView class fails the cast.
		target.checkFastCarConditionChoice = Utils.findRequiredViewAsType(source,
				R.id.check_fast_car_condition_choice, "field 'checkFastCarConditionChoice'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		target.checkFastConditionChoiceTip = null;
		target.checkFastCarConditionChoice = null;
	}
}
