/*
 * A screen with no layout that asks for runtime permissions and reports the outcome as its result
 * code. startActivityForResult puts the permission names into the intent. onCreate keeps only
 * those not yet granted, then either finishes at once with PERMISSIONS_GRANTED or asks the system.
 * onRequestPermissionsResult turns the answers into PERMISSIONS_GRANTED or PERMISSIONS_DENIED and
 * then finishes.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限的页面 (无界面): 申请给出的权限后结束, 以 PERMISSIONS_GRANTED 或 PERMISSIONS_DENIED 为结果码返回
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Identifies this screen's own request in onRequestPermissionsResult. Callers pick their own
     * requestCode, which comes back in their onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.velvimex.cypcloudcheck.permission.extra_permission";

    /**
     * 打开申请页, 结果在 activity 的 onActivityResult 中以 requestCode 返回
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        // The list is empty when the extra is null or empty, or when every permission is already
        // held. In all these cases the screen returns PERMISSIONS_GRANTED without showing any
        // dialog.
        if (denied.isEmpty()) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This starts true only for this screen's request with at least one answer. An empty
        // grantResults, as when the request is interrupted, counts as denied. One denial among
        // several answers also gives PERMISSIONS_DENIED.
        boolean granted = requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
