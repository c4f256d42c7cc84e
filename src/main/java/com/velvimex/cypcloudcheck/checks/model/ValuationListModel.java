/*
 * Implements the model side of the valuation list contract with three server calls: fetch
 * valuation info, submit a valuation form, and query saved valuations. Each call builds a
 * parameter map, sends it through a fresh Retrofit client with setRetrofitLoading(false), decodes
 * the body with Gson and reports to the caller's callback. The class keeps no state between calls.
 * Success codes differ: the info request accepts code 1, while the submit and query requests
 * accept code 0.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ValuationResultBean;
import com.velvimex.cypcloudcheck.checks.contract.ValuationListContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * description：信息列表实现类
 */

public class ValuationListModel implements ValuationListContract.Model {

    /**
     * Sends a GET with an empty parameter map. The callback fires only when the parsed code is 1;
     * otherwise nothing is reported back.
     */
    @Override
    public void requestValuationInfo(Context ctx, String mReportNO, final InterfaceManage.CallBackValuationInfo mCallBackValuationInfoList) {

        Map<String, String> requestParams = new HashMap<>();

        RetrofitClinetImpl.getInstance(ctx).setRetrofitLoading(false).newRetrofitClient().getL(ctx.getString(R.string.get_web_report_image_list_api), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset before parsing.
                    String result = new String(responseBody.bytes());
                    Log.i("requestValuationInfo->", result);
                    Type type = new TypeToken<ValuationInfoBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // A null parse result, such as an empty body, is skipped without a callback.
                    ValuationInfoBean mValuationInfoBean = gson.fromJson(result, type);
                    if (mValuationInfoBean != null && mValuationInfoBean.getCode() == 1) {
                        ValuationInfoBean.DataBean mDataBean = mValuationInfoBean.getData();
                        if (mCallBackValuationInfoList != null)
                            mCallBackValuationInfoList.getCallBackValuationInfo(mDataBean);
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Network failures are only logged here.
            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    Log.i("throwable-->", "onFailure: " + error.getMessage());
                }
            }
        });
    }


    /**
     * @desc 提交估值表单到服务端
     */
    @Override
    public void saveValuationListMode(Context mContext, URLBuilder.SaveValuationListURLEntity urlEntity, final ICommonDataCallBack iCommonDataCallBack) {

        // ParameterUtils turns the URL entity into the POST form fields; the endpoint path comes
        // from a string resource.
        HashMap<String, String> requestParams = ParameterUtils.getInstance().setPostRequestParams(urlEntity);

        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(false).newRetrofitClient().postL(mContext.getString(R.string.get_eval_evalution_api), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.i("saveValuationListMode->", result);
                    Type type = new TypeToken<ValuationResultBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    ValuationResultBean mValuationResultBean = gson.fromJson(result, type);
                    // Code 0 is success. A null result or any other code goes to onFailure, using
                    // the server's msg when a bean exists. For example, a reply with code 2 and a
                    // null msg reports the text null, because msg + "" stringifies it.
                    if (mValuationResultBean != null && mValuationResultBean.getCode() == 0) {
                        ValuationResultBean.DataBean mDataBean = mValuationResultBean.getData();
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onSuccess(mDataBean);
                    } else {
                        if (iCommonDataCallBack != null)
                            iCommonDataCallBack.onFailure(mValuationResultBean == null ? "表单提交失败!" : mValuationResultBean.getMsg() + "", null);
                    }

                } catch (IOException e1) {
                    // Read errors report the same fixed message as a null parse result, so the
                    // caller cannot tell the two apart by text.
                    e1.printStackTrace();
                    if (iCommonDataCallBack != null)
                        iCommonDataCallBack.onFailure("表单提交失败!", null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    Log.i("throwable-->", "onFailure: " + error.getMessage());
                }
                // Transport failures also reach this callback, unlike in the two GET requests of
                // this class.
                if (iCommonDataCallBack != null)
                    iCommonDataCallBack.onFailure("表单提交失败!", null);
            }
        });

    }

    @Override
    public void queryValuationListMode(Context ctx, String mReportNO, final InterfaceManage.CallBackValuationQueryList callBackValuationQueryList) {
        Map<String, String> requestParams = new HashMap<>();
        // The report number travels as a GET parameter under the key json.
        requestParams.put("json", mReportNO);

        RetrofitClinetImpl.getInstance(ctx).setRetrofitLoading(false).newRetrofitClient().getL(ctx.getString(R.string.get_query_evalution_api), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.i("requestValuationInfo->", result);
                    Type type = new TypeToken<ValuationInfoBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    ValuationInfoBean mValuationInfoBean = gson.fromJson(result, type);
                    // Parses into the same bean as requestValuationInfo but treats code 0, not 1,
                    // as success. Any other result is dropped without a callback.
                    if (mValuationInfoBean != null && mValuationInfoBean.getCode() == 0) {
                        ValuationInfoBean.DataBean mDataBean = mValuationInfoBean.getData();
                        if (callBackValuationQueryList != null)
                            callBackValuationQueryList.getCallBackValuationQueryList(mDataBean);
                    }

                } catch (IOException e1) {
                    // Only IOException is caught here; a malformed body makes fromJson throw out
                    // of onSucceess.
                    e1.printStackTrace();
                }
            }

            // Failures are logged when an error object is supplied and are not passed on to the
            // callback.
            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    Log.i("throwable-->", "onFailure: " + error.getMessage());
                }
            }
        });
    }
}
