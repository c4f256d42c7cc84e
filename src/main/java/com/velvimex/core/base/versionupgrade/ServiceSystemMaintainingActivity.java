/*
 * Shows the service-maintenance screen: it supplies the servicesystemmaintaining layout, and init
 * looks up the exit button and attaches a click listener to it.
 */
package com.velvimex.core.base.versionupgrade;

import android.view.View;
import android.widget.Button;

import com.velvimex.core.R;
import com.velvimex.core.base.activity.AbsBaseActivity;

/**
 * 系统维护页面
 */

public class ServiceSystemMaintainingActivity extends AbsBaseActivity {

    Button btn_exit;

    @Override
    protected int getLayoutID() {
        return R.layout.servicesystemmaintaining;
    }

    @Override
    protected void init() {
        btn_exit = (Button) findViewById(R.id.btn_exit_app);
        // Must follow the lookup above, because setListener dereferences btn_exit; if the layout
        // lacks btn_exit_app, btn_exit is null.
        setListener();
    }

    private void setListener() {
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
