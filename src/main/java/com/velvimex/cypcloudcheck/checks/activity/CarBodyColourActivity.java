/*
 * Shows the list of body colours requested through CommonModel. startIntentBodyColourActivity
 * launches it for a result with request code 200. onCreate then asks for the colour data, and the
 * callback either fills body_colour_rv through setBodyColour or shows a toast. init sets the
 * toolbar title. The remaining overrides report lifecycle events to NBS before calling the base
 * class.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.checks.adapter.BodyColourAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 车身颜色
 */
@NBSInstrumented
public class CarBodyColourActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled in by CarBodyColourActivity_ViewBinding; setBodyColour needs it bound before data
     * arrives.
     */
    @BindView(R.id.body_colour_rv)
    public RecyclerView body_colour_rv;

    public static void startIntentBodyColourActivity(Activity context) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(context, CarBodyColourActivity.class);
        mIntent.putExtras(mBundle);
        // Callers match request code 200 in their onActivityResult; the bundle is empty, so this
        // screen takes no input.
        context.startActivityForResult(mIntent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Requested once per creation, so a recreated activity requests the data again.
        requestBodyColourApi();
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void init() {
        setToolBarTitle(getResources().getString(R.string.check_body_colour_info));
        setRightViewStatus(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_car_body_colour;
    }

    /**
     * 请求车身颜色数据
     */
    private void requestBodyColourApi() {
        CommonModel.getInstance().requestBodyColourApi(this, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The callback delivers an Object; this cast assumes the model passes a
                // BodyColourBean for this request.
                BodyColourBean mBodyColourBean = (BodyColourBean) o;
                List<BodyColourBean.DataBean> data = mBodyColourBean.getData();
                // A null or empty list counts as a failure and only shows a toast, leaving the
                // list empty.
                if (data != null && data.size() > 0) {
                    setBodyColour(data);
                } else {
                    DialogUtils.showToast(CarBodyColourActivity.this, "车身颜色数据获取失败!");
                }
            }

            @Override
            public void onFailure(String info, Exception e) {
                // Only the info text is shown; the exception is not used.
                DialogUtils.showToast(CarBodyColourActivity.this, info);
            }
        });
    }

    /**
     * 填充车身颜色列表
     */
    private void setBodyColour(List<BodyColourBean.DataBean> list_colour) {
        // A new adapter and layout manager are built on each call, so a repeated call replaces the
        // list rather than appending to it.
        BodyColourAdapter mBodyColourAdapter = new BodyColourAdapter(this, list_colour);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        body_colour_rv.setLayoutManager(linearLayoutManager);
        // Vertical is also the default orientation, so this line keeps the layout as it was.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        body_colour_rv.setAdapter(mBodyColourAdapter);
        body_colour_rv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
