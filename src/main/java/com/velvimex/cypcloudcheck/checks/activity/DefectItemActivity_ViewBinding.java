/*
 * Fills DefectItemActivity's view fields in the ButterKnife pattern: two RecyclerViews, a confirm
 * Button, a drawer and a fragment container, each found in source by id and checked against its
 * expected class. unbind clears the same five fields after the base class unbinds.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;

public class DefectItemActivity_ViewBinding<T extends DefectItemActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DefectItemActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The id defect_item is stored in mDefectItemLV, even though the field holds a
        // RecyclerView.
        target.mDefectItemLV = Utils.findRequiredViewAsType(source, R.id.defect_item, "field 'mDefectItemLV'", RecyclerView.class);
        target.defectItemValue = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'defectItemValue'", RecyclerView.class);
        target.ivEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'ivEnsure'", Button.class);
        // The id check_defect_drawer is stored in gatherBrandSeriesDrawer. Its type is the app's
        // own DrawerLayout, so the layout must use that class or the type check throws.
        target.gatherBrandSeriesDrawer = Utils.findRequiredViewAsType(source, R.id.check_defect_drawer, "field 'gatherBrandSeriesDrawer'", DrawerLayout.class);
        // Only the FrameLayout container is bound here; nothing in this class puts a fragment into
        // it.
        target.check_defect_value_fragment = Utils.findRequiredViewAsType(source, R.id.check_defect_value_fragment, "field 'check_defect_value_fragment'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so the fields below can still be
        // cleared.
        T target = this.target;
        super.unbind();

        target.mDefectItemLV = null;
        target.defectItemValue = null;
        target.ivEnsure = null;
        target.gatherBrandSeriesDrawer = null;
        target.check_defect_value_fragment = null;
    }
}
