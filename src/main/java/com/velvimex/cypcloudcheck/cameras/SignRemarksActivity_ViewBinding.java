/*
 * Binds seven views of a SignRemarksActivity and clears them, implementing Unbinder directly
 * instead of extending a base binding. The constructor stores the activity and fills each field
 * from source. unbind nulls those fields and then its own reference, so a second unbind call
 * throws instead of running again.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.PictureTagLayout;

public class SignRemarksActivity_ViewBinding<T extends SignRemarksActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SignRemarksActivity_ViewBinding(T target, View source) {
        // target is stored before any lookup, so unbind can later reach the same activity. A
        // failed lookup still leaves this reference set.
        this.target = target;

        target.sign_remarks_ptl = Utils.findRequiredViewAsType(source, R.id.sign_remarks_ptl, "field 'sign_remarks_ptl'", PictureTagLayout.class);
        target.check_add_sign_bg = Utils.findRequiredViewAsType(source, R.id.check_add_sign_bg, "field 'check_add_sign_bg'", RelativeLayout.class);
        target.checkSignReset = Utils.findRequiredViewAsType(source, R.id.check_sign_reset, "field 'checkSignReset'", TextView.class);
        target.checkSignBack = Utils.findRequiredViewAsType(source, R.id.check_sign_back, "field 'checkSignBack'", TextView.class);
        target.checkSignSave = Utils.findRequiredViewAsType(source, R.id.check_sign_save, "field 'checkSignSave'", TextView.class);
        target.headerBackLl = Utils.findRequiredViewAsType(source, R.id.header_back_ll, "field 'headerBackLl'", LinearLayout.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);

    }

    /**
     * Marked CallSuper, so a subclass that overrides unbind is expected to call this one, which
     * clears these seven fields and the stored reference.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind, this.target is null, so any later call ends here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sign_remarks_ptl = null;
        target.check_add_sign_bg = null;
        target.checkSignReset = null;
        target.checkSignBack = null;
        target.checkSignSave = null;
        target.headerBackLl = null;
        target.headerTitleTv = null;

        // Clearing the reference is what arms the guard above. It also stops this binder from
        // keeping the activity reachable.
        this.target = null;
    }
}
