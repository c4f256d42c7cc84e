/*
 * Connects the login view to LoginModel. View requests go to the model with the presenter itself
 * as both the login listener and the code listener. Each model callback is passed straight to the
 * matching view method held by the base presenter.
 */
package com.velvimex.valuation.login.presenter;

import android.content.Context;

import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.jsbridgewv.bean.LoginCodeBean;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.login.contract.LoginContract;
import com.velvimex.valuation.login.model.LoginModel;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import org.json.JSONObject;

public class LoginPresenter extends CYPBasePresenter<LoginContract.View> implements LoginContract.Presenter,
        InterfaceManage.ICallBackLogin, InterfaceManage.ICallBackCode {
    private Context mContext;
    private LoginContract.Model model;

    public LoginPresenter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void requestLoginPresenter(Context context, JSONObject jsonObject) {
        // A new model is made on every request. LoginModel holds no fields, so nothing carries
        // over between calls.
        model = new LoginModel();
        model.requestLoginModel(context, jsonObject, this);
    }

    @Override
    public void onLoginSuccess(Object result) {
        //登录成功
        LoginUserBean.DataBean dataBean = ((LoginUserBean.DataBean) result);
        // The cast holds because LoginModel passes a LoginUserBean.DataBean; any other result type
        // would throw ClassCastException here.
        mView.loginViewSuccess(dataBean);
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        //登录失败
        mView.loginViewFailure(code,msg);
    }

    @Override
    public void requestCodeModel(Context context) {
        model = new LoginModel();
        model.requestCodeModel(context,this);
    }

    @Override
    public void onCodeSuccess(Object result) {
        LoginCodeBean.DataBean dataBean = (LoginCodeBean.DataBean)result;
        mView.codeSuccess(dataBean);
    }

    @Override
    public void onCodeFailure(String msg) {
        mView.codeFailure(msg);
    }
}
