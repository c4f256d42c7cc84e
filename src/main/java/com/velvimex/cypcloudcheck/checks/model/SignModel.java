/*
 * Loads location data from the same province and city endpoint as the location model, but decodes
 * it into CarLocationBeanOut and offers two callback styles. A single lazily created instance
 * keeps a Context as shared state. setCtx must be called before either request method, because
 * both resolve the endpoint and obtain the Retrofit client through it. getCarLocationData delivers
 * the list to a UICallBack with code 0, while getCarPtData hands it to a CallBackCommon.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBeanOut;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class SignModel {

    /**
     * Shared by every caller of the singleton, so the most recent setCtx applies to all later
     * requests.
     */
    private Context ctx = null;
    private static volatile SignModel instance = null;

    private SignModel() {

    }

    /**
     * Double-checked locking; the volatile field makes the instance created inside the lock
     * visible to threads that skip it.
     */
    public static SignModel getInstance() {

        if (instance == null) {
            synchronized (SignModel.class) {
                if (instance == null)
                    instance = new SignModel();
            }
        }
        return instance;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void getCarLocationData(HashMap<String, String> requestData, final InterfaceManage.UICallBack mCallBackCarLocation) {

        // Without a context the call returns at once, and the callback is never invoked.
        if(ctx != null){

            try {
                RetrofitClinetImpl.getInstance(ctx).newRetrofitClient().postL(ctx.getString(R.string.get_provices_city), requestData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Type type = new TypeToken<CarLocationBeanOut>() {
                            }.getType();
                            Gson gson = new Gson();
                            CarLocationBeanOut mCarLocationBeanOut = gson.fromJson(result, type);
                            // Any non-null parse result is forwarded without checking a response
                            // code, and the list may be null.
                            if (mCarLocationBeanOut != null) {
                                List<CarLocationBean> mCarLocationBeanList = mCarLocationBeanOut.getData();
                                if (mCallBackCarLocation != null)
                                    mCallBackCarLocation.onResponse(0, mCarLocationBeanList);
                            }

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            } catch (Exception e) {
                // The toast appears only for exceptions thrown while issuing the request, not for
                // failures reported later through onFailure.
                e.printStackTrace();
                DialogUtils.showToast(ctx,"未查询到所在地信息！");
            }
        }

    }

    /**
     * @desc 获取省市县所有数据通过接口
     */
    public void getCarPtData(HashMap<String, String> requestData, final InterfaceManage.CallBackCommon callBackCommon) {

        // Unlike getCarLocationData, this method has no null check on ctx, so setCtx must already
        // have been called.
        try {
            RetrofitClinetImpl.getInstance(ctx).newRetrofitClient().postL(ctx.getString(R.string.get_provices_city), requestData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        Type type = new TypeToken<CarLocationBeanOut>() {
                        }.getType();
                        Gson gson = new Gson();
                        CarLocationBeanOut mCarLocationBeanOut = gson.fromJson(result, type);
                        if (mCarLocationBeanOut != null) {
                            List<CarLocationBean> mCarLocationBeanList = mCarLocationBeanOut.getData();
                            if (callBackCommon != null)
                                callBackCommon.getCallBackCommon(mCarLocationBeanList);
                        }

                    } catch (IOException e1) {
                        // Only read errors are caught; a parse exception from Gson leaves
                        // onSucceess.
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(ctx,"数据加载失败！");
        }
    }
}
