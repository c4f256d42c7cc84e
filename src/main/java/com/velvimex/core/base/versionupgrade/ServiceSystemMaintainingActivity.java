package com.velvimex.core.base.versionupgrade;

import android.view.View;
import android.widget.Button;

import com.velvimex.core.base.activity.AbsBaseActivity;

/**
 * 系统维护页面
 */

public class ServiceSystemMaintainingActivity extends AbsBaseActivity {

    Button btn_exit;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    /**
     * Opened when the version check reports state 4, with extras "maintainingUrl" and "index" set
     * to 1.
     */
    @Override
    protected void init() {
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
