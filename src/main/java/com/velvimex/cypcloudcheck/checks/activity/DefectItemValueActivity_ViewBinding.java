/*
 * Fills DefectItemValueActivity's RecyclerView and confirm Button from source by id, and sets both
 * fields to null on unbind after the base class unbinds.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DefectItemValueActivity_ViewBinding<T extends DefectItemValueActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DefectItemValueActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if defect_item_value is missing from the layout or is not
        // a RecyclerView.
        target.mDefectItemValueLV = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'mDefectItemValueLV'", RecyclerView.class);
        target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'mIvEnsure'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mDefectItemValueLV = null;
        target.mIvEnsure = null;
    }
}
