/*
 * Couples a presenter to a BaseActivity page: the subclass supplies it through initPresenter, the
 * page attaches itself as the view, and onDestroy detaches it.
 */
package com.velvimex.cypcloudcheck.basecomponents.basemvp;

import android.os.Bundle;

import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;

/**
 * 带标题栏 (BaseActivity) 的 MVP 页面基类。
 * presenter 在 super.onCreate 之前创建并关联页面, 所以子类的 init() 中即可使用。
 */
public abstract class CypMvpBaseActivity<V, P extends CYPBasePresenter<V>> extends BaseActivity {

    protected P presenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        // Unchecked cast: a subclass that does not implement V fails only later, when the
        // presenter uses mView.
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
