/*
 * Base screen that applies its layout in onCreate and then calls init, so subclasses can look up
 * their views there.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity 基类: 设置 getLayoutID 给出的布局(为 0 时不设置), 然后调用 init
 */
public abstract class AbsBaseActivity extends FragmentActivity {

    /**
     * 页面布局, 0 表示不设置
     */
    protected abstract int getLayoutID();

    /**
     * 布局设置后初始化页面
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutID is called twice here, so it should return the same value each time.
        if (getLayoutID() != 0) {
            setContentView(getLayoutID());
        }
        init();
    }
}
