/*
 * Binds DraftBoxActivity's list view and bottom bar to their layout ids after the base binding
 * runs, and fails if either id is missing. unbind sets both fields to null, so the activity no
 * longer holds those views. No click handlers are attached here.
 */
package com.velvimex.valuation.homepage.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DraftBoxActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lvCloudDraftbox = Utils.findRequiredViewAsType(source, R.id.lv_cloud_draftbox, "field 'lvCloudDraftbox'", ListView.class);
    target.draftboxBottom = Utils.findRequiredViewAsType(source, R.id.draftbox_bottom, "field 'draftboxBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = (T) this.target;
    super.unbind();

    target.lvCloudDraftbox = null;
    target.draftboxBottom = null;
  }
}
