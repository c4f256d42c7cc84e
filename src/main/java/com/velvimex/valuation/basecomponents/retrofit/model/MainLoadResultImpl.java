/*
 * Sends a GET for the given action through the shared RetrofitClinetImpl with state-code parsing
 * turned on, then reduces the reply to the activity title of the first list entry. That title is
 * shown as a toast, logged and passed to onSuccess. A transport error or a reply with no entries
 * calls onFailure with a fixed message and a null exception. The callback may be null; every use
 * of it is guarded, so in that case results are only shown and logged.
 */
package com.velvimex.valuation.basecomponents.retrofit.model;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.bean.RetrofitSpeaclBean2;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;

import java.util.Map;

public class MainLoadResultImpl implements IMainLoadResultRequest {
    private Context mContext;

    public MainLoadResultImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendLoadResultRequest(String action, Map mParameter, final IMainLoadResultCallBack iLoadResultCallBack) {
        // getInstance resets the base URL and both flags before returning, so only
        // parse-state-code is switched on here and the loading indicator stays off.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitParseStateCode(true)
                .newRetrofitClient()
                .executeGet(action, mParameter, new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The Throwable is dropped, so the caller sees only the fixed message and
                        // no cause.
                        if (iLoadResultCallBack != null) {
                            iLoadResultCallBack.onFailure("load failure !", null);
                        }
                    }

                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<RetrofitSpeaclBean2> declarBean) {
                        // Missing data or an empty list is reported to the caller as a failure.
                        if (declarBean.getData() == null || declarBean.getData().getDataList() == null
                                || declarBean.getData().getDataList().isEmpty()) {
                            if (iLoadResultCallBack != null) {
                                iLoadResultCallBack.onFailure("load failure !", null);
                            }
                            return;
                        }
                        // Only index 0 is read once at least one entry exists; a null title
                        // becomes the text "null" in the toast and the log, while onSuccess still
                        // receives the raw null.
                        String mactivityTitle = (declarBean.getData().getDataList().get(0)).getActivityTitle();
                        // The toast and log happen before the callback, so they appear even when
                        // no callback was given.
                        DialogUtils.showToast(mContext, mactivityTitle + "");
                        Log.i("CypRetrofitLog--->", mactivityTitle + "");

                        if (iLoadResultCallBack != null) {
                            iLoadResultCallBack.onSuccess(mactivityTitle);
                        }
                    }
                });
    }


}
