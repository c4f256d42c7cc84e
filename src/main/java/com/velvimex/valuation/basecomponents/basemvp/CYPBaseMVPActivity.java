/*
 * After super.onCreate, initPresenter builds the presenter and this page is attached as its view;
 * onDestroy detaches it first. The page must implement V because the cast is unchecked, and a null
 * presenter fails in onCreate.
 */
package com.velvimex.valuation.basecomponents.basemvp;

import android.os.Bundle;

import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;

/**
 * 注解式 (CYPActivity) 的 MVP 页面基类: onCreate 中创建 presenter 并关联页面, 销毁时解除。
 */
public abstract class CYPBaseMVPActivity<V, P extends CYPBasePresenter<V>> extends CYPActivity {

    protected P presenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
