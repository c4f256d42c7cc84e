/*
 * Search screen for the garage list. It hosts a GarageFragment in its content frame and sends the
 * text typed in the title box to that fragment when Enter is released. init runs initView, which
 * builds the fragment, commits it and attaches the touch and key listeners. statuEdit moves the
 * title bar down, and the cancel and delete buttons are handled in onViewClicked. The lifecycle
 * overrides report each event to the NBS monitoring agent and then call the base class.
 */
package com.velvimex.valuation.garage.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.utils.SystemUtils;
import com.velvimex.valuation.garage.fragment.GarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/garage/garage_seacher")
@NBSInstrumented
public class GarageSercherActivity extends BaseActivity {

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
    @BindView(R.id.rl_title)
    RelativeLayout rl_title ;
    /**
     * The last trimmed query taken from the search box, set when Enter is released.
     */
    String querryStr;


    GarageFragment fragment;

    @Override
    protected void init() {
        initView();
        initDate();
    }

    @Override
    protected void statuEdit() {
        super.statuEdit();
        // The title bar gets full width and a fixed height of 50 dp converted to pixels. Its top
        // margin comes from calculheight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this,50.0F));
        layoutParams.setMargins(0,calculheight(),0,0);
        rl_title.setLayoutParams(layoutParams);
    }

    private void initView() {
        setToolBarVisible(false);
        fragment = new GarageFragment();
        Bundle bundle = new Bundle();
        // The type argument 0 equals Cantant.GARAGE_SERCHER.
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        etTitleSeacher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the search box toggles the soft keyboard. Returning false lets the
                // EditText still handle the touch itself.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_seacher_garage_content, fragment).commit();
        etTitleSeacher.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the release of Enter starts a search. The key-down event falls through to
                // return false, so one press sends one search.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SystemUtils.hidesoftkey(GarageSercherActivity.this, etTitleSeacher);
                    querryStr = etTitleSeacher.getText().toString().trim();
                    // An empty or whitespace-only query shows a toast that the search content is
                    // empty and returns false, so the event stays unconsumed. Otherwise the
                    // fragment's requestSeacherDate is called with 0 and the query, and the event
                    // is consumed.
                    if (querryStr == null || querryStr.equals("") || querryStr.trim().equals("")) {
                        Toast.makeText(GarageSercherActivity.this, "搜索的內容為空", Toast.LENGTH_LONG).show();
                        return false;
                    } else {
                        //调用接口
                        fragment.requestSeacherDate(0, querryStr);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initDate() {

    }


    @Override
    protected int bindLayoutID() {
        return R.layout.garage_seacher;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Views are bound after super.onCreate. The NBS start and exit calls bracket both steps.
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    @OnClick({R.id.seacher_garage_cancel, R.id.iv_title_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel hides the keyboard and then closes the screen.
            case R.id.seacher_garage_cancel:
                SystemUtils.hidesoftkey(this, etTitleSeacher);
                finish();
                break;
            case R.id.iv_title_delete:
                // Delete empties the box in place without starting a search.
                etTitleSeacher.getText().clear();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // Each lifecycle override passes the class name to the NBS agent, which lets it tell this
        // screen's events apart.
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
