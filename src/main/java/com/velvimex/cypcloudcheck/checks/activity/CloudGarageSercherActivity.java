/*
 * Runs a search screen that embeds a CloudGarageFragment in a content frame and hands it the typed
 * query. The text field's key listener trims the input and checks it; an empty query or one
 * shorter than six characters only shows a toast, while a valid one goes to the fragment's
 * requestSeacherDate. The fragment is created once in initView and kept in a field so the listener
 * always reaches the same instance. The cancel button hides the keyboard and closes the screen,
 * and the delete icon empties the field. The lifecycle overrides report each callback to the NBS
 * instrumentation agent before or around the superclass call.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.fragment.CloudGarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * ARouter finds this screen by this path string, so any navigation that uses the string stops
 * working if it changes.
 */
@Route(path = "/archives/cloud_garage_seacher")
@NBSInstrumented
public class CloudGarageSercherActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.iv_title_seacher)
    ImageView ivTitleSeacher;
    @BindView(R.id.et_title_seacher)
    EditText etTitleSeacher;
    @BindView(R.id.iv_title_delete)
    ImageView ivTitleDelete;
    @BindView(R.id.ll_garage_research)
    RelativeLayout llGarageResearch;
    @BindView(R.id.seacher_garage_cancel)
    TextView seacherGarageCancel;
    @BindView(R.id.fl_seacher_garage_content)
    FrameLayout flSeacherGarageContent;
    @BindView(R.id.header)
    RelativeLayout header;
    /**
     * Holds the trimmed text from the most recent Enter release, including text that was rejected.
     */
    String querryStr;
    /**
     * Created in initView and reused by the key listener, which calls requestSeacherDate on this
     * same instance.
     */
    private CloudGarageFragment fragment;

    @Override
    protected void init() {
        initView();
        initDate();
    }

    @Override
    protected void statuEdit() {
        // The header fills the width and is 50 dp tall, converted to pixels for the current screen
        // density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        // Only the top margin is set, and its value comes from calculheight() in the base class.
        layoutParams.setMargins(0, calculheight(), 0, 0);
        header.setLayoutParams(layoutParams);
    }

    private void initView() {
        setToolBarVisible(false);
        // The fragment gets type 0 through its arguments bundle, which it can read back after the
        // fragment manager recreates it.
        fragment = new CloudGarageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        // replace removes whatever fragment is already in the container, so only one search result
        // fragment is shown; commit applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_seacher_garage_content, fragment).commit();
        etTitleSeacher.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter is handled, so one key press submits once rather than
                // once for the down event and once for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    SystemUtils.hidesoftkey(CloudGarageSercherActivity.this, etTitleSeacher);
                    querryStr = etTitleSeacher.getText().toString().trim();
                    // The length is taken after trimming, so "  abc123  " counts as 6 and passes.
                    int len = querryStr.length();
                    // Input made only of spaces trims to "" and takes the empty-content toast
                    // branch.
                    if (querryStr != null && !querryStr.equals("") && !querryStr.trim().equals("")) {
                        // For example, "AB123" (length 5) only shows a toast, while "AB1234"
                        // (length 6) is sent to the fragment.
                        if (len < 6) {
                            Toast.makeText(CloudGarageSercherActivity.this, "请输入超过六位字符", Toast.LENGTH_LONG).show();
                        } else {
                            // The fragment receives 0 together with the query, and returning true
                            // consumes the Enter key so the EditText does not handle it.
                            fragment.requestSeacherDate(0, querryStr);
                            return true;
                        }
                    } else {
                        Toast.makeText(CloudGarageSercherActivity.this, "搜索的內容為空", Toast.LENGTH_LONG).show();
                    }
                }
                // Key-down events, other keys and rejected queries all return false, so the
                // EditText still handles those events normally.
                return false;
            }
        });
        seacherGarageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClickEventEnter and onClickEventExit are paired so the agent times this click
                // from start to end.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The keyboard is hidden before finish() so it does not stay open over the screen
                // underneath.
                SystemUtils.hidesoftkey(CloudGarageSercherActivity.this, etTitleSeacher);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the text is cleared; the fragment keeps the results of the last search.
                etTitleSeacher.getText().clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Has no body, so init() does all of its work in initView.
     */
    private void initDate() {

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.cloud_garage_seacher;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The @BindView fields stay null until this runs, and any code that touches them must run
        // after it.
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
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
        // The begin and end calls surround super.onRestart() so the agent can measure how long the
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
        // The start is reported before super.onStart(), and the stop in onStop is reported the
        // same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
