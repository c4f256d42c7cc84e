package com.velvimex.valuation.basecomponents.basemvp;

import android.content.Context;

/**
 * MVP 中 Presenter 的基类: 页面 (View) 由基类页面在创建时 attachView, 销毁时 detachView。
 */
public class CYPBasePresenter<V> {

    protected Context mContext;
    protected V mView;

    public CYPBasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // After this, mView is null. Work that finishes later must check it before use.
        mView = null;
    }
}
