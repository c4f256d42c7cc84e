/*
 * Groups several callback interfaces as nested types, so callers implement names such as
 * InterfaceManage.ICallBackLogin; the class holds no state or behavior of its own. A login failure
 * carries an int code and a message, while the other failure callbacks carry only a message.
 * CallBackFragmentBack lets a host receive a FragmentBackBase.
 */
package com.velvimex.valuation.publicbusiness.interfaces;

import com.velvimex.valuation.mycyp.activitys.FragmentBackBase;

/**
 * 回调接口集合
 */
public class InterfaceManage {

    /**
     * 登录回调
     */
    public interface ICallBackLogin {
        void onLoginSuccess(Object result);

        void onLoginFailure(int code, String msg);
    }

    /**
     * 验证码等单次请求回调
     */
    public interface ICallBackCode {
        void onCodeSuccess(Object result);

        void onCodeFailure(String msg);
    }

    /**
     * 请求结果回调
     */
    public interface ICallBackResult {
        void onSuccessResult(Object response);

        void onFailureResult(String msg);
    }

    /**
     * 通用数据回调, 失败时数据为 null
     */
    public interface CallBackCommon {
        void getCallBackCommon(Object mData);
    }

    /**
     * 界面回调: 结果码与数据
     */
    public interface UICallBack {
        void onResponse(int retCode, Object data);
    }

    /**
     * Fragment 把自己交给宿主 Activity, 用于处理返回键
     */
    public interface CallBackFragmentBack {
        void setCallBackFragmentBack(FragmentBackBase mFragmentBackBase);
    }
}
