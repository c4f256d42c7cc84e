/*
 * Binds the guide activity's views: the constructor runs the base binding, then fills each of the
 * activity's seven view fields by id from the source view; unbind runs the base unbind and sets
 * all seven back to null.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.checks.tab.TabViewPager;

public class AdditionalCameraGuideActivity_ViewBinding<T extends AdditionalCameraGuideActivity>
        extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AdditionalCameraGuideActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup is required: if the id is missing from the layout or the view isn't of the
        // given class, Butter Knife throws, naming the field in the message string.
        target.mAdditionalTipsTv = Utils.findRequiredViewAsType(source, R.id.additional_tips_tv, "field 'mAdditionalTipsTv'", TextView.class);
        target.mAdditionalCloseTv = Utils.findRequiredViewAsType(source, R.id.additional_close_tv, "field 'mAdditionalCloseTv'", Button.class);
        target.mAdditionalPhotoGuide = Utils.findRequiredViewAsType(source, R.id.additional_photo_guide, "field 'mAdditionalPhotoGuide'", TabLayout.class);
        target.mAdditionalPhotoExampleHvp = Utils.findRequiredViewAsType(source, R.id.additional_photo_example_hvp, "field 'mAdditionalPhotoExampleHvp'", TabViewPager.class);
        target.addtion_title = Utils.findRequiredViewAsType(source, R.id.addtion_title, "field 'addtion_title'", RelativeLayout.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind so the fields can still be cleared
        // through it afterwards.
        T target = this.target;
        super.unbind();
        // Nulling the fields drops the activity's references to its views.
        target.mAdditionalTipsTv = null;
        target.mAdditionalCloseTv = null;
        target.mAdditionalPhotoGuide = null;
        target.mAdditionalPhotoExampleHvp = null;
        target.addtion_title = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
