/*
 * Binds AddDefectTagActivity's fragment container and bottom tab layout from the source view after
 * the base binding runs, and clears both fields in unbind once the base class has unbound.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class AddDefectTagActivity_ViewBinding<T extends AddDefectTagActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public AddDefectTagActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Required lookups: a missing id or a view of another type throws rather than leaving the
        // field null.
        target.cloud_fragment_container = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'cloud_fragment_container'", FrameLayout.class);
        target.cloud_defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'cloud_defect_tab_layout'",TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.cloud_fragment_container = null;
        target.cloud_defect_tab_layout = null;
    }
}
