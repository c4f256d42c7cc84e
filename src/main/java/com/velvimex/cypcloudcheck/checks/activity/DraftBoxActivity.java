package com.velvimex.cypcloudcheck.checks.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 云检草稿箱。提交检测信息后, 拍照页关闭仍打开着的草稿箱(instance)。
 */
public class DraftBoxActivity extends AppCompatActivity {

    /**
     * 打开着的草稿箱, 没有时为 null
     */
    public static DraftBoxActivity instance;
}
