/*
 * Fills DraftBoxActivity's ListView and bottom LinearLayout from source by id, and clears both
 * fields on unbind after the base class unbinds.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DraftBoxActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if lv_cloud_draftbox is missing or is not a ListView, and
        // the quoted field name appears in that error.
        target.lvCloudDraftbox = Utils.findRequiredViewAsType(source, R.id.lv_cloud_draftbox, "field 'lvCloudDraftbox'", ListView.class);
        target.draftboxBottom = Utils.findRequiredViewAsType(source, R.id.draftbox_bottom, "field 'draftboxBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so the fields below can still be
        // cleared.
        T target = this.target;
        super.unbind();

        target.lvCloudDraftbox = null;
        target.draftboxBottom = null;
    }
}
