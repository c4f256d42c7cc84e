/*
 * Binds ten views to fields of CloudGarageCarsVauleActivity after the base binding, and clears all
 * ten in unbind once the base bindings are released. The tab strip and ViewPager are only looked
 * up here; nothing in this code links them to each other.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.PagerSlidingTabStrip;

public class CloudGarageCarsVauleActivity_ViewBinding<T extends CloudGarageCarsVauleActivity> extends
		BaseActivity_ViewBinding<T> {
	@UiThread
	public CloudGarageCarsVauleActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.garage_father_layout = Utils.findRequiredViewAsType(source,
				R.id.garage_father_layout, "field 'garage_father_layout'", RelativeLayout.class);
		target.ivMycypBack = Utils.findRequiredViewAsType(source,
				R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
		target.llBack = Utils.findRequiredViewAsType(source,
				R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.header = Utils.findRequiredViewAsType(source,
				R.id.header, "field 'header'", RelativeLayout.class);
		// line is fetched without a type check, so any View at that id is accepted and the field
		// holds a plain View.
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		// The tab strip must be this project's PagerSlidingTabStrip, and the pager below must be
		// the support-v4 ViewPager; connecting the two is left to the activity.
		target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source,
				R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
		target.vpGarage = Utils.findRequiredViewAsType(source,
				R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
		target.serch = Utils.findRequiredViewAsType(source,
				R.id.serch, "field 'serch'", RelativeLayout.class);
		target.person = Utils.findRequiredViewAsType(source,
				R.id.person, "field 'person'", ImageView.class);
		// The view is cast to TextView, and an EditText at this id also passes because EditText
		// extends TextView.
		target.etTitleSeacher = Utils.findRequiredViewAsType(source,
				R.id.et_title_seacher, "field 'etTitleSeacher'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		target.garage_father_layout = null;
		target.ivMycypBack = null;
		target.llBack = null;
		target.header = null;
		// The untyped line field is cleared the same way as the typed ones.
		target.line = null;
		target.pstsGarageVpTitle = null;
		target.vpGarage = null;
		target.serch = null;
		target.person = null;
		target.etTitleSeacher = null;
	}
}
