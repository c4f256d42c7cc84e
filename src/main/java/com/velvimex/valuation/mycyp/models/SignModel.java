/*
 * Posts a request to the endpoint named by the get_provices_city string resource and turns the
 * JSON reply into a list of CarLocationBean for a callback. One shared instance holds a single
 * Context set through setCtx, which both request methods read. So setCtx must come first, and the
 * last caller's Context is the one every later request uses. Both requests go through the same
 * parse helper. They differ in callback type and in how a failure is reported.
 */
package com.velvimex.valuation.mycyp.models;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.mycyp.models.bean.CarLocationBean;
import com.velvimex.valuation.mycyp.models.bean.CarLocationBeanOut;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 省、市、区县和看车点数据; 调用请求方法前先 setCtx
 */
public class SignModel {

    /**
     * Shared by every caller of the singleton; used to build the client, read the URL string and
     * show toasts.
     */
    private Context ctx = null;
    private static volatile SignModel instance = null;

    private SignModel() {

    }

    public static SignModel getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (SignModel.class) {
                if (instance == null)
                    instance = new SignModel();
            }
        }
        return instance;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * @desc 获取省、市、区县数据, 回调得到 List&lt;CarLocationBean&gt;, 失败时为 null
     */
    public void getCarLocationData(HashMap<String, String> requestData, final InterfaceManage.UICallBack mCallBackCarLocation) {
        // With no Context set, the call returns without a request and without calling back.
        if (ctx != null) {
            try {
                RetrofitClinetImpl.getInstance(ctx).newRetrofitClient().postL(ctx.getString(R.string.get_provices_city), requestData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        // A reply that cannot be read or parsed still reports code 0, with a null
                        // list.
                        List<CarLocationBean> mCarLocationBeanList = parse(responseBody);
                        if (mCallBackCarLocation != null)
                            mCallBackCarLocation.onResponse(0, mCarLocationBeanList);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mCallBackCarLocation != null)
                            mCallBackCarLocation.onResponse(-1, null);
                    }
                });
            } catch (Exception e) {
                // Reached when setting up the request throws; no callback is made from this path.
                e.printStackTrace();
                DialogUtils.showToast(ctx, "未查询到所在地信息！");
            }
        }
    }

    /**
     * @desc 获取看车点数据, 回调得到 List&lt;CarLocationBean&gt;, 失败时为 null
     */
    public void getCarPtData(HashMap<String, String> requestData, final InterfaceManage.CallBackCommon callBackCommon) {
        try {
            RetrofitClinetImpl.getInstance(ctx).newRetrofitClient().postL(ctx.getString(R.string.get_provices_city), requestData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    // Unlike getCarLocationData, success and failure both arrive as a single
                    // value, the list or null, with no status code.
                    List<CarLocationBean> mCarLocationBeanList = parse(responseBody);
                    if (callBackCommon != null)
                        callBackCommon.getCallBackCommon(mCarLocationBeanList);
                }

                @Override
                public void onFailure(Throwable error) {
                    if (callBackCommon != null)
                        callBackCommon.getCallBackCommon(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(ctx, "数据加载失败！");
        }
    }

    /**
     * 返回中的列表; 读取失败或没有数据时为 null
     */
    private static List<CarLocationBean> parse(ResponseBody responseBody) {
        try {
            // Reads the whole body and decodes it with the platform default charset.
            String result = new String(responseBody.bytes());
            Type type = new TypeToken<CarLocationBeanOut>() {
            }.getType();
            CarLocationBeanOut mCarLocationBeanOut = new Gson().fromJson(result, type);
            // Gson returns null for an empty body, so this guards the getData call; a reply
            // without Data also yields null.
            return mCarLocationBeanOut != null ? mCarLocationBeanOut.getData() : null;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
