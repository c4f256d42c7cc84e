/*
 * Fetches the cloud-check configuration with a GET request and passes the parsed data to an
 * InterfaceManage.ICallBack. One lazily created instance serves all callers.
 * getCloudDetectionConfig maps the detection mode to a model code, sends it, and decodes the JSON
 * reply with Gson. Every branch of both response handlers ends in either a success call carrying
 * the data bean or a failure call with a message.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * description：云检配置数据
 *
 */
public class CloudDetectionConfigModel {

    private static volatile CloudDetectionConfigModel instance = null;

    private CloudDetectionConfigModel() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the object exists, and the inner
     * test stops two threads that both saw null from each constructing one. The field is volatile
     * so that threads skipping the lock see a fully built instance.
     */
    public static CloudDetectionConfigModel getInstance() {
        if (instance == null) {
            synchronized (CloudDetectionConfigModel.class) {
                if (instance == null)
                    instance = new CloudDetectionConfigModel();
            }
        }
        return instance;
    }

    /**
     * @param detectionMode 101：快速检测，其余为标准检测 app本地命名方式
     * @desc 云检配置数据
     */
    public void getCloudDetectionConfig(final Context ctx, int detectionMode, final InterfaceManage.ICallBack mCallBack) {
        // Mode 101 sends modelCode Fast; any other value, such as 100, sends Standard.
        String modelName = "Standard";
        if (detectionMode == 101) {
            modelName = "Fast";
        }
        HashMap<String, String> mRequest = new HashMap<>();
        mRequest.put("modelCode", modelName);
        RetrofitClinetImpl.getInstance(ctx).setRetrofitLoading(true).newRetrofitClient().getL(ctx.getString(R.string.get_car_data_config_api), mRequest, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    String result = new String(body.bytes());
                    Log.i("cloudCheck", " -> cloudDetectionConfig：" + result);
                    Type type = new TypeToken<CloudDetectionConfigBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and that case takes the generic failure
                    // branch below.
                    CloudDetectionConfigBean mDetectionConfigBean = gson.fromJson(result, type);
                    if (mDetectionConfigBean != null) {
                        String code = mDetectionConfigBean.getCode();
                        String msg = mDetectionConfigBean.getMessage();
                        CloudDetectionConfigBean.DataBean mDatasBean = mDetectionConfigBean.getData();
                        // Success needs both the string code 1 and a non-null data object. Code 1
                        // without data, or any other code, reports the server message instead, and
                        // msg + "" turns a null message into the text null.
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            if (mDatasBean != null) {
                                if (mCallBack != null)
                                    mCallBack.onCallBackSuccess(mDatasBean);
                            } else {
                                if (mCallBack != null)
                                    mCallBack.onCallBackFailure(msg + "");
                            }
                        } else {
                            if (mCallBack != null)
                                mCallBack.onCallBackFailure(msg + "");
                        }
                    } else {
                        if (mCallBack != null)
                            mCallBack.onCallBackFailure("配置信息获取失败，请重试！");
                    }
                } catch (IOException | JsonParseException e1) {
                    // Malformed JSON lands here as well as read errors, so the callback still
                    // hears about it.
                    e1.printStackTrace();
                    if (mCallBack != null)
                        mCallBack.onCallBackFailure("配置信息获取异常，请重试！");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The caller receives the same fixed message whatever the cause; only the log sees
                // the error text.
                if (error != null) {
                    Log.i("cloudCheck", " -> onFailure: " + error.getMessage());
                }
                if (mCallBack != null)
                    mCallBack.onCallBackFailure("配置信息获取出错，请重试！");
            }
        });
    }
}
