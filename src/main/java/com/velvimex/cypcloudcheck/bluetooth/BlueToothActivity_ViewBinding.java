/*
 * Assigns BlueToothActivity's three annotated view fields from views in the source layout, and
 * clears them again on unbind. The constructor lets the superclass bind its own fields first.
 * findRequiredViewAsType throws if an id is missing or its view has the wrong type. unbind keeps
 * the target in a local before super.unbind(), so nulling the fields does not depend on
 * this.target afterwards.
 */
package com.velvimex.cypcloudcheck.bluetooth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BlueToothActivity_ViewBinding<T extends BlueToothActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public BlueToothActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.blue_tooth_connect_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'blue_tooth_connect_btn'", Button.class);
        target.blue_tooth_get_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_get_btn, "field 'blue_tooth_get_btn'", Button.class);
        target.blue_tooth_show_tv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'blue_tooth_show_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.blue_tooth_connect_btn = null;
        target.blue_tooth_get_btn = null;
        target.blue_tooth_show_tv = null;
    }
}
