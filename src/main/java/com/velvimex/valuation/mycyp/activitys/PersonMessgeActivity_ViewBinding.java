/*
 * ButterKnife binding for PersonMessgeActivity. The constructor looks up each view by id in source
 * and stores it in the matching package-visible field of target, and unbind drops those references
 * again. Both methods chain to BaseActivity_ViewBinding first, before touching these eighteen
 * fields. Description strings such as field 'llBack' appear only in the exception raised when a
 * view is missing or has the wrong type.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PersonMessgeActivity_ViewBinding<T extends PersonMessgeActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public PersonMessgeActivity_ViewBinding(T target, View source) {
		super(target, source);

		// Every lookup is required: if the layout lacks an id, or the view has another class,
		// binding throws instead of leaving a null field, so the layout and these ids must change
		// together.
		target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
		target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
		target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
		target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
		target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", ImageView.class);
		target.ivImage5 = Utils.findRequiredViewAsType(source, R.id.iv_image5, "field 'ivImage5'", ImageView.class);
		target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
		target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
		target.tvPersonCenterUsername = Utils.findRequiredViewAsType(source, R.id.tv_person_center_username, "field 'tvPersonCenterUsername'", TextView.class);
		target.personCenterPersonMessageLayout = Utils.findRequiredViewAsType(source, R.id.person_center_person_message_layout, "field 'personCenterPersonMessageLayout'", RelativeLayout.class);
		target.tvPersonCenterLoginUsername = Utils.findRequiredViewAsType(source, R.id.tv_person_center_login_username, "field 'tvPersonCenterLoginUsername'", TextView.class);
		target.tvPersonCenterPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_center_phone, "field 'tvPersonCenterPhone'", TextView.class);
		target.tvPersonCenterBelongPart = Utils.findRequiredViewAsType(source, R.id.tv_person_center_belong_part, "field 'tvPersonCenterBelongPart'", TextView.class);
		target.tvPersonCenterBelongPlace = Utils.findRequiredViewAsType(source, R.id.tv_person_center_belong_place, "field 'tvPersonCenterBelongPlace'", TextView.class);
	}

	@Override
	public void unbind() {
		// Read into a local before super.unbind, so the clearing below does not depend on
		// this.target afterwards.
		T target = this.target;

		super.unbind();

		// Nulling each field lets the views be released while the activity object lives on; any
		// later access to them through target gives null.
		target.ivMycypBack = null;
		target.llBack = null;
		target.tvTitle = null;
		target.ivImage1 = null;
		target.ivImage2 = null;
		target.tvTitleRight = null;
		target.ivImage3 = null;
		target.ivImage4 = null;
		target.ivImage5 = null;
		target.llRightPop = null;
		target.commomGrayHeaderRightTv = null;
		target.header = null;
		target.tvPersonCenterUsername = null;
		target.personCenterPersonMessageLayout = null;
		target.tvPersonCenterLoginUsername = null;
		target.tvPersonCenterPhone = null;
		target.tvPersonCenterBelongPart = null;
		target.tvPersonCenterBelongPlace = null;
	}
}
