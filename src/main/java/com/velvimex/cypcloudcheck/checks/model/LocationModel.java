/*
 * Requests province, city and district location data with a POST and forwards the parsed list to a
 * UICallBack. One lazily created instance serves all callers. getCarLocationData passes the
 * caller's parameters through unchanged and decodes the reply with Gson into a
 * DetectionLocationBean.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBaseBean;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * description：所在地（省市区）数据获取
 */

public class LocationModel {

    private static volatile LocationModel instance = null;

    private LocationModel() {

    }

    /**
     * The outer null test avoids locking once the instance exists, and the inner test keeps two
     * threads from both constructing one; the volatile field makes the result visible to threads
     * that skip the lock.
     */
    public static LocationModel getInstance() {

        if (instance == null) {
            synchronized (LocationModel.class) {
                if (instance == null)
                    instance = new LocationModel();
            }
        }
        return instance;
    }

    public void getCarLocationData(Context ctx, HashMap<String, String> requestData, final InterfaceManage.UICallBack mCallBackCarLocation) {

        // Catches exceptions thrown while building or sending the request, such as an unresolvable
        // resource; exceptions raised later inside the callbacks are outside it.
        try {
            RetrofitClinetImpl.getInstance(ctx).newRetrofitClient().postL(ctx.getString(R.string.get_provices_city), requestData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        Log.i("cloudCheck", " -> getCarLocationData：" + result);
                        Type type = new TypeToken<DetectionLocationBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        DetectionLocationBean mCarLocationBeanOut = gson.fromJson(result, type);
                        // No response code is checked. Any non-null parse result forwards its
                        // data, which may itself be null, with the fixed code 0.
                        if (mCarLocationBeanOut != null) {
                            List<DetectionLocationBaseBean> mCarLocationBeanList = mCarLocationBeanOut.getData();
                            if (mCallBackCarLocation != null)
                                mCallBackCarLocation.onResponse(0, mCarLocationBeanList);
                        }

                    } catch (IOException e1) {
                        // Only IOException is caught, so a JsonParseException from fromJson
                        // propagates out of onSucceess.
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
