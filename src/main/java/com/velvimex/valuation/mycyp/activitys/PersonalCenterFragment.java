/*
 * Shows a personal-center screen as a fragment: it inflates a layout, binds four views with
 * ButterKnife and gives each a click handler that opens the profile screen, a password-change web
 * page, the about screen, or logs out. Logout reads the session id from the global login info and
 * passes it with a callback to exitLoginApi. A zero result code from the server then clears stored
 * login data and opens the login screen; any other outcome shows a toast. The lifecycle overrides
 * report fragment creation, start and pause to a performance-tracing agent before calling the
 * superclass.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.common.bean.ApiBean;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * The annotation and the tracing calls in onCreate, onStart and onPause hook this fragment into
 * the tracing agent.
 */
@NBSInstrumented
public class PersonalCenterFragment extends Fragment {
    /**
     * ButterKnife fills the fields annotated with BindView during onCreateView; until then they
     * are null.
     */
    @BindView(R.id.person_center_forget_password_layout)
    public RelativeLayout person_center_forget_password_layout;
    @BindView(R.id.person_center_on_layout)
    public RelativeLayout person_center_on_layout;
    @BindView(R.id.personal_center_exit_login_btn)
    public Button personal_center_exit_login_btn;
    @BindView(R.id.person_center_person_message_layout)
    RelativeLayout personCenterPersonMessageLayout;
    View view;

    /**
     * Callers should create the fragment here so that the "from" value travels in the arguments
     * Bundle, which the framework keeps when it recreates the fragment.
     */
    public static PersonalCenterFragment newInstance(String from) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ARouter injection runs before view binding. setListener must come after
        // ButterKnife.bind, because the listeners are set on the bound fields.
        view = inflater.inflate(R.layout.activity_personal_center2, null);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }


    private void setListener() {
        personCenterPersonMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonMessgeActivity.start(getActivity());
            }
        });
        person_center_forget_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-change page in the web container activity with its toolbar
                // shown and the page's own loading indicator turned off.
                Intent intent = new Intent(getActivity(), EasyTransferActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://openpass.vendor.example/modify?VisitType=1");
                bundle.putBoolean("isShowToolBar", true);
                //关闭H5的Loading样式
                bundle.putBoolean("h5showloading", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        person_center_on_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        personal_center_exit_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the session id stays empty, and the logout request is
                // still sent with that empty value.
                String sessionId = "";
                if (GlobalBaseInfo.getLoginUserDataBean() != null) {
                    sessionId = GlobalBaseInfo.getLoginUserDataBean().getSsionId();
                }
                InterfaceManage.ICallBackCode iCallBackCode = new InterfaceManage.ICallBackCode() {
                    @Override
                    public void onCodeSuccess(Object resultData) {
                        //退出登录成功
                        GlobalBaseInfo.clearLoginInfo(getActivity());
                        LoginActivity.startIntentLoginActivity(getActivity());
                    }

                    @Override
                    public void onCodeFailure(String error) {
                        DialogUtils.showToast(getActivity(), error);
                    }
                };
                exitLoginApi(sessionId, iCallBackCode);
            }
        });
    }

    /**
     * Sends the session id as the only request parameter, with the loading dialog turned off. The
     * callback is invoked at most once per request: success only for code 0, failure for any other
     * code, a read or parse error, or a transport failure. Each call checks the callback for null.
     */
    private void exitLoginApi(String sessionId, final InterfaceManage.ICallBackCode iCallBackCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", sessionId);

        RetrofitClinetImpl.getInstance(getActivity())
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(getString(R.string.exit_login_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The body is read once into a String with the platform default
                            // charset, then parsed by Gson into ApiBean.
                            String jsonData = new String(responseBody.bytes());
                            CYPLogger.i("requestCodeModel->", jsonData);
                            Type type = new TypeToken<ApiBean>() {
                            }.getType();
                            ApiBean codeModel = new Gson().fromJson(jsonData, type);
                            // Only code 0 counts as success. The data field is cast to String, so
                            // a success response is expected to carry a string or null there.
                            if (codeModel.getCode() == 0) {
                                String jsonDta = (String) codeModel.getData();
                                if (iCallBackCode != null) {
                                    iCallBackCode.onCodeSuccess(jsonDta);
                                }
                            } else {
                                if (iCallBackCode != null) {
                                    // For a non-zero code, the server's own message is passed on
                                    // and the logout handler shows it as a toast.
                                    iCallBackCode.onCodeFailure(codeModel.getMsg());
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCallBackCode != null) {
                                iCallBackCode.onCodeFailure("接口异常!");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A null throwable skips the log line but still reports failure to the
                        // callback.
                        if (throwable != null)
                            CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                        if (iCallBackCode != null) {
                            iCallBackCode.onCodeFailure("接口异常!");
                        }
                    }
                });
    }

    /**
     * Starts the activity version of this screen from any Activity and does not create this
     * fragment.
     */
    public static void startIntentPersonalCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the agent records the fragment's creation as
        // well.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(bundle);
    }


    @Override
    public void onPause() {
        // The session stops before super.onPause and records whether the fragment was visible at
        // that moment.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onStart() {
        // Each start opens a tracing session for this class name, and onPause later closes it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

}
