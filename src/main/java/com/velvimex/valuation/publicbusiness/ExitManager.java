/*
 * Holds the logout and session actions in a single shared instance. ExitLoginUser posts to the
 * exit endpoint; on result code 10000 it clears the account and login info and then ends the
 * process through openPlatformExitApp. ExitLoginOpenPlatform posts to another endpoint; on code 0
 * it opens a login page in EasyTransferActivity and finishes the calling activity.
 * requestOnlineState fetches a JSON body and reports online or offline to a UICallBack. Each exit
 * path casts the context to Activity, so callers must pass one.
 */
package com.velvimex.valuation.publicbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.NotifyManager;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.common.bean.ApiBean;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.jsbridgewv.utils.JsStringUtils;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Description: 退出登陆 或者不需要登陆只需要退出的都可以用此类来实现
 */

public class ExitManager {

    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private volatile static ExitManager instance = null;
    private ExitManager() {

    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static ExitManager getInstance() {
        if (instance == null) {
            synchronized (ExitManager.class) {
                if (instance == null) {
                    instance = new ExitManager();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }


    /**
     * The request is posted with an empty parameter map. Network failures are ignored, so the user
     * gets no feedback when the call fails.
     */
    public void ExitLoginUser(final Context context) {
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.action_exit), new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {

            @Override
            public void onSucceess(CYPBaseEntity result) {
                int resultCode = result.getResultCode();
                String StateDescription = result.getStateDescription();

                // Only 10000 counts as a successful logout here. Any other code shows the server's
                // description as a toast, or nothing if the description is empty.
                if (10000 == resultCode) {
                    completelyExitApp(context);
                } else if(!TextUtils.isEmpty(StateDescription)) {
                    DialogUtils.showToast(context, StateDescription);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });

    }

    /**
     * 请求是否在线状态
     */
    public void requestOnlineState(Context context,LoginUserBean.DataBean data, final InterfaceManage.UICallBack uiCallBack) {
        final HashMap<String, String> map = new HashMap<>();
        // sayHiSource=1 is the only parameter sent with the online-state request.
        map.put("sayHiSource", "1");
        // The loading flag is switched off for this client before the request is built, so this
        // status check runs without it.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(JsStringUtils.getString(R.string.check_online_state), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody response) {

                /*
                 * Code = 0 在线，其他 离线
                 */
                try {
                    // The body is decoded with the platform default charset, then parsed by Gson
                    // into an ApiBean through the NBS Gson wrapper.
                    String strBody = new String(response.bytes());
                    CYPLogger.i("requestCodeModel->", strBody);
                    Type type = new TypeToken<ApiBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    ApiBean jsonObject = (ApiBean) NBSGsonInstrumentation.fromJson(gson, strBody, type);
                    // A code of 0 reports (0, 0), meaning online; any other code reports (1, 1).
                    // An IO or JSON parse error is only printed, and then uiCallBack is not called
                    // at all.
                    if (jsonObject.getCode() == 0) {
						/*
						 * 0 = 在线
						 */
                        uiCallBack.onResponse(0, 0);
                    } else {
						/*
						 * 1 = 离线
						 */
                        uiCallBack.onResponse(1, 1);
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On network failure the callback receives 1 with a null second argument, unlike
                // the (1, 1) sent for an offline response.
                uiCallBack.onResponse(1, null);
            }
        });
    }


    /**
     * Unlike ExitLoginUser, success here is result code 0, and the process keeps running.
     */
    public void ExitLoginOpenPlatform(final Context context) {

        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.action_exit_open_platform), new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {

            @Override
            public void onSucceess(CYPBaseEntity result) {
                int resultCode = result.getResultCode();
                String StateDescription = result.getStateDescription();

                if (0 == resultCode) {
                    // EasyTransferActivity receives the login page address in the "url" extra. The
                    // context is then cast to Activity and finished, so a non-Activity context
                    // throws ClassCastException.
                    Intent intent = new Intent(context, EasyTransferActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://app.m.example/user/login");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else if(!TextUtils.isEmpty(StateDescription)) {
                    DialogUtils.showToast(context, StateDescription);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });

    }

    /**
     * 完全退出app
     *
     * @param context
     */
    private void completelyExitApp(Context context) {

        // The application singleton may be null, so cleanAccount runs only when one exists.
        if (CYPApplication.getApplication() != null) {
            //清空登录用户相关的本地内存
            CYPApplication.getApplication().cleanAccount();
        }

        // Login info is cleared before openPlatformExitApp ends the process.
        GlobalBaseInfo.clearLoginInfo(context);

      openPlatformExitApp(context);
    }

    /**
     * Clears notifications, finishes all tracked activities, then kills this process; the context
     * must be an Activity, since its application is read through that cast.
     */
    public void openPlatformExitApp(Context context) {
        NotifyManager.getInstance(context).clear();
        CYPApplication myApp = (CYPApplication) ((Activity) context).getApplication();
        myApp.exitAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }




}
