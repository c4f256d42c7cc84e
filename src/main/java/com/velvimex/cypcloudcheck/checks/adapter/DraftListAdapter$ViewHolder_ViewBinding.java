/*
 * Connects the seven view fields of a DraftListAdapter.ViewHolder to the views in a draft row,
 * looked up by resource id. unbind later releases them. Every lookup is required, so a missing
 * view or one of another type fails at bind time, not later.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class DraftListAdapter$ViewHolder_ViewBinding<T extends DraftListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup casts to the field's type, and the string names the field in the error message
     * when a view is missing.
     */
    @UiThread
    public DraftListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
        target.tvDraftboxItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_title, "field 'tvDraftboxItemContentTitle'", TextView.class);
        target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
        target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
        target.tvDraftboxItemContentLasttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_lasttime, "field 'tvDraftboxItemContentLasttime'", TextView.class);
        target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
        target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    }

    /**
     * Clears every field so the holder stops referring to the views. A second call throws, because
     * target is already null.
     */
    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDraftboxItemContentImg = null;
        target.tvDraftboxItemContentTitle = null;
        target.tvDraftboxItemContentVin = null;
        target.tvDraftboxItemContentBrandname = null;
        target.tvDraftboxItemContentLasttime = null;
        target.rlDraftboxItemContent = null;
        target.slideId = null;

        this.target = null;
    }
}
