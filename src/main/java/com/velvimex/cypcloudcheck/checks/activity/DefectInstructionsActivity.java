/*
 * Shows one full-screen image that explains how to take a photo, and sets the toolbar title to
 * match. The int extra "defect_instructions_index" chooses one of three title and image pairs.
 * init() finds the ImageView, and initDefectInstructions runs after super.onCreate returns and
 * loads the chosen image into it with Glide. The other lifecycle overrides only report to the NBS
 * agent.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 事故缺陷检查照片拍摄说明详情
 */
@NBSInstrumented
public class DefectInstructionsActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Set in findViewByID; it must be non-null before initDefectInstructions passes it to Glide.
     */
    private ImageView defect_instructions_iv;

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Runs after super.onCreate, so the base class has finished its own setup before the image
        // is loaded.
        initDefectInstructions();
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_instructions;
    }

    @Override
    protected void init() {
        findViewByID();
    }

    private void findViewByID() {

        defect_instructions_iv = (ImageView) findViewById(R.id.defect_instructions_iv);
    }

    private void initDefectInstructions() {
        // Starting the screen without extras gives a null bundle, which leaves both the toolbar
        // title and the image unchanged.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // getInt returns 0 if the key is missing, so a bundle without this extra shows the
            // first set of instructions.
            int defect_instructions_index = mBundle.getInt("defect_instructions_index");
            // Any value other than 0, 1 or 2 matches no case and leaves the screen with its
            // default title and no image.
            switch (defect_instructions_index) {
                case 0:
                    setToolBarTitle("事故缺陷照片拍摄说明");
                    // Glide.with(this) ties the load to this activity's lifecycle, and the image
                    // is decoded and set asynchronously.
                    Glide.with(this).load(R.mipmap.shiguquexian_one).into(defect_instructions_iv);
                    break;
                case 1:
                    setToolBarTitle("外观内饰缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_two).into(defect_instructions_iv);
                    break;
                case 2:
                    setToolBarTitle("其他缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_three).into(defect_instructions_iv);
                    break;
            }
        }

    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The begin and end calls surround super.onRestart() so the agent records how long the
        // restart takes.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
