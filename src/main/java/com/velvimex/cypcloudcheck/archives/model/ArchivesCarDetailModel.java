/*
 * Sends the report code and evaluation number as a JSON body to the car detail endpoint and turns
 * the reply into an ArchivesCarDetailBasicBean. getCarDetailBase builds the body with
 * setJSONObjectData and posts it through a client created with common params turned off. It then
 * hands the outcome to the caller's ICommonDataCallBack from inside the response callback. The
 * reply body is read as text, parsed with Gson through the NBSGsonInstrumentation wrapper, and
 * checked before onSuccess is called.
 */
package com.velvimex.cypcloudcheck.archives.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情网络请求
 */
public class ArchivesCarDetailModel {

    private static final String TAG = "ArchivesCarDetailModel";


    /**
     * Returns at once; the result arrives later through mCallBack, either as a bean or as a
     * message with a null exception.
     */
    public void getCarDetailBase(Context context, String reportCode, String evaluationNo, final ICommonDataCallBack mCallBack) {
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_car_detail_api), setJSONObjectData(reportCode, evaluationNo), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory and consumes it, so the
                            // body can be read only this once.
                            String result = new String(responseBody.bytes());
                            Log.i("getArchivesCarDetail->", result);
                            // The anonymous TypeToken subclass keeps the full bean type, so Gson
                            // can build the right class.
                            Type type = new TypeToken<ArchivesCarDetailBasicBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArchivesCarDetailBasicBean carDetailBasicBean = NBSGsonInstrumentation.fromJson(gson, result, type);
                            // onSuccess fires only when both the bean and its data are
                            // non-null; otherwise onFailure is called.
                            if (null != carDetailBasicBean && null != carDetailBasicBean.getData()) {
                                mCallBack.onSuccess(carDetailBasicBean);
                            } else {
                                mCallBack.onFailure("no data", null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            // Malformed JSON ends up here, and its message goes to the caller as
                            // the failure text.
                            e.printStackTrace();
                            mCallBack.onFailure(e.getMessage(), null);
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.i(TAG, "onSucceess: getMessage:" + throwable.getMessage());
                        if (null != throwable) {
                            Log.i(TAG, String.valueOf(throwable.getMessage()));
                        }
                        if (null != mCallBack) {
                            mCallBack.onFailure(throwable.getMessage(), null);
                        }
                    }
                });
    }


    /**
     * Builds {"reportCode": ..., "evaluationNo": ...} as the request body; with org.json, a null
     * value leaves that key out rather than sending null.
     */
    public JSONObject setJSONObjectData(String reportCode, String evaluationNo) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("reportCode", reportCode);
            mJSONObject.put("evaluationNo", evaluationNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }
}
