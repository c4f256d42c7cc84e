/*
 * Offers two ways to call the Thematic/GetActivityList endpoint with GET. Both show the first
 * activity's title as a toast and log it. mavenRequest turns state-code parsing on, so the reply
 * arrives wrapped in CoreBaseRetrofitCallBackResponse. mavenRequest2 leaves parsing at the false
 * value that getInstance restores, so it receives RetrofitSpecialBean and reads the status code
 * itself. Neither method returns a value or notifies a caller, and errors surface only as a toast
 * of the exception message.
 */
package com.velvimex.valuation.basecomponents.retrofit.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.valuation.basecomponents.retrofit.bean.RetrofitSpecialBean;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;

import java.util.Map;

public class MainLoadResultModel {
    private Context mContext;

    public MainLoadResultModel(Context context) {
        this.mContext = context;
    }

    /**
     * The raw Map goes unchanged to executeGet together with the fixed endpoint path, which is
     * resolved against the default base URL that getInstance has just restored.
     */
    public void mavenRequest(Map mParameter) {
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(false)//关闭菊花可加可不加
                .setRetrofitParseStateCode(true)//对api返回的statecode通用接口的请求，自动转换成自己封装好的对象
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", mParameter, new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // A null Throwable shows nothing; a non-null one toasts its message, and
                        // that message may itself be null.
                        if (e != null) {
                            DialogUtils.showToast(mContext, e.getMessage());
                        }
                    }

                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> declarBean) {
                        // Only the first entry's title is used; a missing data field or an empty
                        // list shows nothing.
                        if (declarBean.getData() == null || declarBean.getData().getDataList() == null
                                || declarBean.getData().getDataList().isEmpty()) {
                            return;
                        }
                        String mactivityTitle = (declarBean.getData().getDataList().get(0)).getActivityTitle();
                        DialogUtils.showToast(mContext, mactivityTitle + "");
                        Log.i("CypRetrofitLog--->", mactivityTitle + "");
                    }
                });
    }

    /**
     * No setRetrofitParseStateCode call here, so the flag keeps the false value getInstance
     * restored and the callback is typed on the raw RetrofitSpecialBean instead of the wrapped
     * response.
     */
    public void mavenRequest2(Map mParameter) {
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(false)//关闭菊花可加可不加
                .newRetrofitClient()
                .executeGet("Thematic/GetActivityList", mParameter, new CoreRetrofitClient.ResponseCallBack<RetrofitSpecialBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (e != null) {
                            DialogUtils.showToast(mContext, e.getMessage());
                        }
                    }

                    @Override
                    public void onSucceess(RetrofitSpecialBean declarBean) {
                        // The status code is read before the data check so that both branches can
                        // log it.
                        String statusCode = declarBean.getStatusCode();
                        RetrofitSpecialBean.DataBean mDataBean = declarBean.getData();
                        // Same first-entry assumption as above; missing data or an empty list only logs the status code.
                        if (mDataBean == null || mDataBean.getDataList() == null || mDataBean.getDataList().isEmpty()) {
                            Log.i("CypRetrofitLog--->", statusCode + "");
                            return;
                        }
                        String mactivityTitle = (mDataBean.getDataList().get(0)).getActivityTitle();
                        DialogUtils.showToast(mContext, mactivityTitle + "");
                        Log.i("CypRetrofitLog--->", statusCode + "");
                        Log.i("CypRetrofitLog--->", mactivityTitle + "");
                    }
                });
    }
}
