/*
 * Fetches home page data with one GET request and reports the result through a callback.
 * getInstance lazily creates one shared instance. requestHomeData passes the response's data
 * section on success and null on any error, showing a toast in each error case.
 */
package com.velvimex.valuation.homepage.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.jsbridgewv.utils.JsStringUtils;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import java.util.HashMap;

public class HomeModel {
    /**
     * volatile makes a fully built instance visible to other threads in the double-checked locking
     * below.
     */
    private static volatile HomeModel instance = null;

    private HomeModel() {

    }

    public static HomeModel getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (HomeModel.class) {
                if (instance == null) {
                    instance = new HomeModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends no parameters and turns the loading indicator on. A response code of 0 passes
     * mBean.getData() to the callback. Any other code, or a failed request, shows a toast with a
     * message for that case and passes null. callBackCommon may be null, in which case only the
     * toasts happen.
     */
    public void requestHomeData(final Context context, final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> paramMap = new HashMap<>();
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executeGet(JsStringUtils.getString(R.string.get_home_page_info), paramMap, new CoreRetrofitClient.ResponseCallBack<HomePageInfoBean>() {
            @Override
            public void onSucceess(HomePageInfoBean mBean) {
                int code = mBean.getCode();
                if (code == 0) {
                    if (callBackCommon != null) {
                        callBackCommon.getCallBackCommon(mBean.getData());
                    }
                } else {
                    DialogUtils.showToast(context, context.getString(R.string.require_network_err));
                    if (callBackCommon != null) {
                        callBackCommon.getCallBackCommon(null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                if (callBackCommon != null) {
                    callBackCommon.getCallBackCommon(null);
                }
            }
        });
    }
}
