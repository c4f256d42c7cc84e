/*
 * Hosts a location picker made of two fragments: a HeaderFragment in the header container and a
 * LocationContentFragment, tagged "location", in the content container. The activity extends
 * AppCompatActivity directly and sets its own layout. Both fragments are added only on a fresh
 * start. The back key first asks the content fragment whether it is showing cities, and if so
 * returns it to the province list instead of closing the screen.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.fragment.HeaderFragment;
import com.velvimex.cypcloudcheck.checks.fragment.LocationContentFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class DetectionLocationActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private HeaderFragment headerFragment;
    private LocationContentFragment locationContentFragment;
    /**
     * The tag lets onBackPressed find the content fragment through the fragment manager instead of
     * the field.
     */
    private static final String LOCAT = "location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_detection_location);
        // When the activity is recreated, the fragment manager restores both fragments itself, and
        // adding them again here would stack duplicates. On that path the two fields stay null.
        if (savedInstanceState == null) {
            init();
        }
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        //设置头部
        setDetectionLocationHeader();

        //设置内容
        setDetectionLoactionData();
    }


    private void setDetectionLocationHeader() {
        // init runs at most once per instance, so this check in practice always finds null and
        // creates the fragment.
        if (headerFragment == null) {
            headerFragment = new HeaderFragment();
        }
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        // add, not replace, is used, so this relies on init running only once to keep a single
        // header.
        tr.add(R.id.main_fl_header, headerFragment);
        tr.commit();
    }

    private void setDetectionLoactionData() {
        if (locationContentFragment == null) {
            locationContentFragment = new LocationContentFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is given here, so a restored fragment can still be found after recreation.
        transaction.add(R.id.main_fl_content, locationContentFragment, LOCAT);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Looking up by tag also covers a recreated activity, where locationContentFragment is
        // null.
        LocationContentFragment fragment = (LocationContentFragment) getSupportFragmentManager().findFragmentByTag(LOCAT);
        if (fragment != null) {
            // For example, from the province list, choosing a province shows its cities; back
            // returns to the provinces, and a second back closes the screen.
            if (fragment.isShowCity()) {
                fragment.resetShowProvin();
            } else {
                finish();
            }
        } else {
            // Without a content fragment there is no list to step back through, so back closes the
            // screen.
            finish();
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
        // The begin and end calls surround super.onRestart() so the agent can time the restart.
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
