/*
 * Shows the about screen: the base activity uses bindLayoutID for the layout, then init sets the
 * toolbar title and fills in the version line.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.utils.AppManager;

/**
 * 关于我们: 应用名称和当前版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.about_title));
        TextView versionTv = (TextView) findViewById(R.id.about_version_tv);
        // The version from AppManager is the format argument of the about_version string.
        versionTv.setText(getString(R.string.about_version, AppManager.getInstance(this).getVersion()));
    }
}
