/*
 * Sends a login request as a form-style POST and hands the parsed LoginCyp to the caller's
 * callback. The request goes through the shared RetrofitClinetImpl with a fixed base URL and the
 * endpoint path from R.string.login_cyp. The stored Context supplies the strings and hosts the
 * toasts.
 */
package com.velvimex.valuation.login.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.login.bean.LoginCyp;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import java.util.Map;

/**
 * 登录的请求处理
 */
public class LoginBiz {
    private Context mContext;



    public LoginBiz(Context context) {
        mContext = context;
    }

    public void login(Map params, final InterfaceManage.CallBackCommon callBackCommon) {
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitBaseURL("https://uniapi.example/")
                .newRetrofitClient()
                .executePost(mContext.getString(R.string.login_cyp), params, new CoreRetrofitClient.ResponseCallBack<LoginCyp>() {
                    @Override
                    public void onSucceess(LoginCyp data) {
                        // The callback runs only for a non-null body. A null body or a transport
                        // failure ends in a toast instead, so the caller is not notified in those
                        // cases.
                        if (data != null) {
                            callBackCommon.getCallBackCommon(data);
                        } else {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.login_failure));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A null throwable shows nothing at all.
                        if (throwable != null) {
                            DialogUtils.showToast(mContext, throwable.getMessage());
                        }
                    }
                });

    }


}
