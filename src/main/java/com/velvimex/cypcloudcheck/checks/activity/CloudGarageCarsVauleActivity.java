package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 云车库(检测车辆列表)
 */
public class CloudGarageCarsVauleActivity extends AppCompatActivity {

    /**
     * @param type 打开的列表页签
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, CloudGarageCarsVauleActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
