/*
 * Hosts the login screen: it places a LoginFragment into the login_content container, sets up the
 * push service, and forwards login and code requests to the LoginPresenter built in initPresenter,
 * passing this activity along. Results come back through the LoginContract.View callbacks. A
 * successful login saves the user data and opens the tab screen. A failed one shows the message
 * and, depending on the status code, has the fragment refresh the code or show its code area. A
 * fetched code is handed to the fragment as a key and an image. The screen can be opened through
 * its ARouter path or through an Intent that clears the current task.
 */
package com.velvimex.valuation.login.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.AppRunData;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.getui.GeTuiIntentService;
import com.velvimex.valuation.basecomponents.utils.getui.GeTuiPushService;
import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.jsbridgewv.bean.LoginCodeBean;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.login.contract.LoginContract;
import com.velvimex.valuation.login.fragment.LoginFragment;
import com.velvimex.valuation.login.presenter.LoginPresenter;
import com.velvimex.valuation.login.utils.LoginStatusCode;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This route path must match the one used in aRouterIntentLoginActivity.
 */
@Route(path = "/login/login")
@NBSInstrumented
public class LoginActivity extends CypMvpBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    public LoginActivity() {
    }

    public NBSTraceUnit _nbs_trace;
    private LoginFragment loginFragment;
    /**
     * Request code passed with the permission request and checked again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // setDefaultFragment assigns loginFragment; the handlers below still check it for null
        // before use.
        setDefaultFragment();

        initGetuiService();
        NBSTraceEngine.exitMethod();
    }


    /**
     * 个推初始化
     */
    private void initGetuiService() {
        boolean writePermission = false;
        boolean readPhoneState = false;
        PackageManager pkgManager = getPackageManager();
        writePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        readPhoneState = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Since && binds tighter than ||, this reads as (SDK >= 23 && !writePermission) ||
        // !readPhoneState. A missing phone-state permission triggers the request on any version,
        // and a missing storage permission triggers it only on API 23 and up. With both
        // permissions held, the push SDK is initialized at once. Example: API 21 with storage
        // denied and phone state granted goes straight to initialize.
        if (Build.VERSION.SDK_INT >= 23 && !writePermission || !readPhoneState) {
            requestPermission();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        }
        // Registering the intent service happens on both branches, so it runs even while the
        // permission request is still pending.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        //判断是否在app内
        AppRunData.put("isInApp", true);
        AppRunData.put("loginlogin", false);
    }

    private void requestPermission() {
        // Both permissions are asked for together and in this order, the order the result handler
        // relies on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Push is initialized only when this request returns exactly two results and both are
        // granted; a partial grant or a denial leaves it uninitialized, with no retry here.
        if (requestCode == REQUEST_PERMISSION && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        }
    }

    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        loginFragment = new LoginFragment();
        // replace swaps out whatever fragment is in login_content; commit() only schedules the
        // transaction, so the fragment is attached later, while the field keeps the instance for
        // the code and error handlers.
        transaction.replace(R.id.login_content, loginFragment);
        transaction.commit();
    }

    /**
     * Public entry point for a login request; the JSON is passed to the presenter unchanged,
     * together with this activity.
     */
    public void requestLoginApi(JSONObject paramJson) {
        presenter.requestLoginPresenter(this, paramJson);
    }

    @Override
    public void loginViewSuccess(LoginUserBean.DataBean dataBean) {
        // The data is stored before startHomePage runs and finishes this activity.
        saveLoginInfo(dataBean);

        startHomePage();
    }

    public void saveLoginInfo(LoginUserBean.DataBean dataBean) {
        // Login data is stored twice: once through GlobalBaseInfo, and once as a JSON string of
        // ten chosen fields saved through SharedPreferencesUtils under "js" and "user".
        GlobalBaseInfo.saveLoginInfo(this, dataBean);

        JSONObject mJSONObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so any field the bean leaves null
            // is absent from the stored JSON.
            mJSONObject.put("uid", dataBean.getUid());
            mJSONObject.put("mbCode", dataBean.getMbCode());
            mJSONObject.put("SpMbCode", dataBean.getSpMbCode());
            mJSONObject.put("ShopId", dataBean.getShopId());
            mJSONObject.put("RId", dataBean.getRId());
            mJSONObject.put("sourceId", dataBean.getSourceId());
            mJSONObject.put("ssionId", dataBean.getSsionId());
            mJSONObject.put("uname", dataBean.getUname());
            mJSONObject.put("UMobile", dataBean.getUMobile());
            mJSONObject.put("StoreName", dataBean.getStoreName());

            SharedPreferencesUtils.saveString(
                    "js",
                    getApplication(), "user", NBSJSONObjectInstrumentation.toString(mJSONObject));
        } catch (JSONException e) {
            // If building the JSON fails, only the preferences write is skipped; the
            // GlobalBaseInfo copy is already saved.
            e.printStackTrace();
        }
    }

    @Override
    public void loginViewFailure(int mCode, String msg) {
        //  弹吐司
        DialogUtils.showToast(this, msg);
        //业务处理
        errorDealWith(mCode);
    }

    public void requestCodeApi() {
        presenter.requestCodeModel(this);
    }

    //刷新图形验证码
    @Override
    public void codeSuccess(LoginCodeBean.DataBean dataBean) {
        setCodeInfo(dataBean);
    }

    @Override
    public void codeFailure(String msg) {
        // 弹toast
        DialogUtils.showToast(this, msg);
    }


    //显示图片验证码
    private void setCodeInfo(LoginCodeBean.DataBean dataBean) {
        // The key and the image are forwarded separately, and a null or empty value is skipped, so
        // the fragment receives only the parts the server sent.
        String ImageKey = dataBean.getImageKey();
        String ImageByte = dataBean.getImageByte();
        if (!TextUtils.isEmpty(ImageKey) && (loginFragment != null))
            loginFragment.setCodeKey(ImageKey);
        if (!TextUtils.isEmpty(ImageByte) && (loginFragment != null))
            loginFragment.setCodeImage(ImageByte);
    }

    //处理登录返回错误码
    private void errorDealWith(int code) {
        //账号密码错误
        if (code == LoginStatusCode.LOGIN_PASSWORD_ERROR) {
            // The password error and most other codes refresh the code only while the fragment's
            // error prompt is visible; when it is hidden, the toast is all that happens.
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }
        // 图形验证码过期
        else if (code == LoginStatusCode.LOGIN_IMAGE_EXPIRED) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }
        // 账号未审核注册
        else if (code == LoginStatusCode.LOGIN_ACCOUNT_REGISTERED) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }
        //账号已锁定
        else if (code == LoginStatusCode.LOGIN_LOCKED) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }
        //验证码过期
        else if (code == LoginStatusCode.LOGIN_CODE_EXPIRED) {
            // An expired code and too many errors are the two cases that call setCodeLayout
            // without checking the prompt's visibility.
            if (loginFragment != null)
                loginFragment.setCodeLayout();
        }
        // 图形验证码计算错误
        else if (code == LoginStatusCode.LOGIN_CODE_ERROR) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE)) {
                loginFragment.refreshCodeApi();
            }
        }
        //账号未开启
        else if (code == LoginStatusCode.LOGIN_ACCOUNT_UN) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }
        //输错多次开启验证码
        else if (code == LoginStatusCode.LOGIN_MANY_ERRORS) {
            if (loginFragment != null)
                loginFragment.setCodeLayout();
        }
        //账号未授权
        else if (code == LoginStatusCode.LOGIN_NO_PERMISSION) {
            if ((loginFragment != null) && (loginFragment.login_error_prompt_tv.getVisibility() == View.VISIBLE))
                loginFragment.refreshCodeApi();
        }

    }

    /**
     * 跳转首页
     */

    private void startHomePage() {
        Bundle tabBundle = new Bundle();
        // The tab route gets tabindex 0 and type 1; finish() then removes the login screen so back
        // does not return to it.
        tabBundle.putInt("tabindex", 0);
        tabBundle.putInt("type", 1);
        IntentUtil.aRouterIntent(this, "/tab/tab", tabBundle);
        finish();
    }

    /**************************************************
     * 跳转
     *************************************************/
    /*aRouter跳转*/
    public static void aRouterIntentLoginActivity(Activity activity) {
        Bundle mBundle = new Bundle();
        // An empty bundle is passed, so the login screen starts with no extras.
        IntentUtil.aRouterIntent(activity, "/login/login", mBundle);
    }

    /*普通跳转*/
    public static void startIntentLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task first, so the login screen
        // becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // The lifecycle hooks from here down report to the NBS instrumentation by class name and
        // then call the superclass.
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
        // Only onRestart has a closing call, made after super.onRestart returns.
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
