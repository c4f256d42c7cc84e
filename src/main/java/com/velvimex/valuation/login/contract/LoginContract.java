/*
 * Declares three nested interfaces for the login screen: View, Presenter and Model. The presenter
 * asks for a verification code or submits a login with JSON parameters. The model carries out the
 * same two requests and reports back through InterfaceManage callbacks. The view has a success and
 * a failure method for each request.
 */
package com.velvimex.valuation.login.contract;

import android.content.Context;

import com.velvimex.valuation.jsbridgewv.bean.LoginCodeBean;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import org.json.JSONObject;

public interface LoginContract {
    interface View {
        //接口请求成功
        void loginViewSuccess(LoginUserBean.DataBean bean);

        void codeSuccess(LoginCodeBean.DataBean bean);

        //接口请求失败
        void loginViewFailure(int id,String msg);

        void codeFailure(String msg);


    }

    interface Presenter {

        void requestCodeModel(Context mContext);

        void requestLoginPresenter(Context mContext, JSONObject params);
    }

    interface Model {

        void requestCodeModel(Context mContext, InterfaceManage.ICallBackCode mICallBackLogin);

        void requestLoginModel(Context mContext, JSONObject params, InterfaceManage.ICallBackLogin mICallBackLogin);
    }
}
