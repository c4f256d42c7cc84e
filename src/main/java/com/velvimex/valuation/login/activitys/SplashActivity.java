/*
 * Starts the app: marks it as running, requests phone-state and storage permissions if needed,
 * runs a version check, and then calls enterApp. enterApp routes to the tab screen when the user
 * is logged in and to LoginActivity otherwise. The update manager's callback, its second button
 * listener and a denied phone-state permission all lead to enterApp, while the first button starts
 * the APK download instead. Extras the splash was launched with are copied to the next screen.
 */
package com.velvimex.valuation.login.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.AppRunData;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.publicbusiness.NewVersionUpdateManager;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

/**
 * 闪屏页: 申请权限, 检测新版本, 然后进入登录页或首页(已登录); 推送带来的参数原样带到下一页
 */
public class SplashActivity extends CYPActivity {

    /**
     * Request code for the permission dialog; onRequestPermissionsResult does not compare it, and
     * this is the only request made here.
     */
    private static final int REQUEST_PERMISSION = 0;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private NewVersionUpdateManager versionUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //判断是否在app内
        AppRunData.put("isInApp", true);

        // Built before the permission branch, because both paths below and the permission result
        // all use it.
        versionUpdateManager = new NewVersionUpdateManager(this, "splash_update", new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                enterApp();
            }
        });
        versionUpdateManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionUpdateManager.downLoadAPKUpdate();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });

        // When every permission is already granted, no dialog is shown and the version check
        // starts at once.
        if (hasPermissions()) {
            versionUpdateManager.checkNewVersion();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    /**
     * Returns false at the first permission not granted, so a single missing one triggers a
     * request for both.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 版本检测需要读取手机状态的权限, 未授权时直接进入应用
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // WRITE_EXTERNAL_STORAGE is not checked here, so a denied storage permission still
            // leads to the version check.
            versionUpdateManager.checkNewVersion();
        } else {
            enterApp();
        }
    }

    /**
     * 进入应用: 已登录进首页, 否则进登录页
     */
    private void enterApp() {
        // Several paths can reach this method, so once finish has been called, later calls stop
        // here instead of opening the next screen twice.
        if (isFinishing()) {
            return;
        }
        // Copies the launch extras so data passed to the splash reaches the next screen; with no
        // extras an empty Bundle is used.
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (CYPApplication.getApplication().isLogin()) {
            // tabindex 0 selects the first tab and overwrites any tabindex carried in the launch
            // extras.
            bundle.putInt("tabindex", 0);
            IntentUtil.aRouterIntent(this, "/tab/tab", bundle);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }
}
