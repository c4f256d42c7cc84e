/*
 * Shows a screen where the user types a username and a code, and can tap the code area to fetch a
 * new code from the server. A tap on the code layout builds a callback and passes it to
 * requestCodeApi. That method sends a GET request, parses the body into a LoginCodeBean and
 * reports back through the callback, whose failure branch shows a toast. The next button runs
 * nextCheck, which checks both fields before calling requestApi. The lifecycle overrides report
 * each event to the NBS instrumentation and then call the superclass.
 */
package com.velvimex.valuation.login.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.jsbridgewv.bean.LoginCodeBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 忘记密码
 */

@NBSInstrumented
public class ForgetPasswordActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    public ForgetPasswordActivity() {
    }

    @BindView(R.id.forget_username_et)
    public EditText forget_username_et;
    @BindView(R.id.forget_code_et)
    public EditText forget_code_et;
    @BindView(R.id.forget_code_layout)
    public RelativeLayout forget_code_layout;
    @BindView(R.id.forget_code_tv)
    public TextView forget_code_tv;
    @BindView(R.id.forget_code_iv)
    public ImageView forget_code_iv;
    @BindView(R.id.forget_next_btn)
    public Button forget_next_btn;

    @Override
    protected void init() {

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // setListener must come after super.onCreate, because it dereferences the @BindView
        // fields, and those stay null until the views are bound.
        setListener();
        NBSTraceEngine.exitMethod();
    }

    private void setListener() {
        // 刷新验证码
        forget_code_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A new callback is built on each tap; its failure branch turns the message from
                // requestCodeApi, either the server's msg or the fixed fallback text, into a
                // toast.
                InterfaceManage.ICallBackCode callBack = new InterfaceManage.ICallBackCode() {

                    @Override
                    public void onCodeSuccess(Object object) {

                    }

                    @Override
                    public void onCodeFailure(String msg) {
                        DialogUtils.showToast(ForgetPasswordActivity.this, msg);
                    }
                };

                requestCodeApi(callBack);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 下一步
        forget_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                nextCheck();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: an empty username shows the username
     * prompt, otherwise an empty code shows the code prompt, and requestApi runs only when both
     * have text. For example, username "a" with a blank code shows the code prompt and sends
     * nothing. TextUtils.isEmpty treats only null or zero length as empty, so a field holding
     * spaces passes.
     */
    private void nextCheck() {
        String userName = forget_username_et.getText().toString();
        // passWord holds the text of the code field, not a password entry.
        String passWord = forget_code_et.getText().toString();

        if (TextUtils.isEmpty(userName))
            DialogUtils.showToast(ForgetPasswordActivity.this, "");

        if (TextUtils.isEmpty(userName))
            DialogUtils.showToast(this, getString(R.string.loginactivity_input_username));
        else if (TextUtils.isEmpty(passWord))
            DialogUtils.showToast(this, getString(R.string.login_validcode_empty));
        else
            requestApi();
    }

    private void requestApi() {

    }

    // 请求图形验证码
    private void requestCodeApi(final InterfaceManage.ICallBackCode iCallBackCode) {
        // No parameters are added to the request; the endpoint comes from the login_code_api
        // string resource.
        final HashMap<String, String> map = new HashMap<String, String>();
        // setRetrofitLoading(false) is applied before newRetrofitClient(), so this request is made
        // with that setting off.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false)
                .newRetrofitClient().getL(getString(R.string.login_code_api), map,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory and may throw IOException,
                            // which lands in the catch below; new String(byte[]) decodes with the
                            // platform default charset.
                            String bodyStr = new String(responseBody.bytes());
                            CYPLogger.i("requestCodeModel->", bodyStr);

                            Type type = new TypeToken<LoginCodeBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Gson returns null for an empty body rather than throwing, so the
                            // null check below turns that case into an IOException and the same
                            // fallback message.
                            LoginCodeBean response = (LoginCodeBean) NBSGsonInstrumentation.fromJson(gson, bodyStr, type);
                            if (response == null) {
                                throw new IOException("empty body");
                            }
                            // Only code 0 counts as success: with code 0 the data object goes to
                            // onCodeSuccess, while any other code, say 1, sends the server's msg
                            // to onCodeFailure.
                            if (response.getCode() == 0) {
                                LoginCodeBean.DataBean dataBean = response.getData();
                                if (iCallBackCode != null)
                                    iCallBackCode.onCodeSuccess(dataBean);
                            } else {
                                if (iCallBackCode != null)
                                    iCallBackCode.onCodeFailure(response.getMsg());
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read errors and malformed JSON both end here and are reported with
                            // the fixed fallback text, not the exception message.
                            e.printStackTrace();
                            if (iCallBackCode != null)
                                iCallBackCode.onCodeFailure("请求图形验证码接口异常!");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A transport failure logs the throwable's message when one exists and
                        // reports the same fallback text; each path that reports checks
                        // iCallBackCode for null first.
                        if (throwable != null)
                            CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                        if (iCallBackCode != null)
                            iCallBackCode.onCodeFailure("请求图形验证码接口异常!");
                    }
                });
    }


    /**
     * 界面跳转
     */
    public static void startIntentForgetPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Like the other lifecycle overrides below, this reports the event to the NBS instrumentation
     * by class name and then calls super.
     */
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
        // onRestart is the one hook marked on both sides, with the closing call made after
        // super.onRestart returns.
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
