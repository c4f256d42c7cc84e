/*
 * Checks the result code of a parsed response and calls onReLogin only for code "10004". Every
 * other listed code, an unlisted code or an empty code does nothing. RetrofitClinetImpl builds a
 * new instance for each status-code callback, so no state carries over from one response to the
 * next.
 */
package com.velvimex.valuation.basecomponents.retrofit.call;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;

public class BaseRetrofitCallBackVM<T extends CoreBaseRetrofitCallBackResponse> {
    private Context mContext;

    public BaseRetrofitCallBackVM(Context context) {
        this.mContext = context;
    }

    public void onResponse(T data) {

        String mResultcode = data.getResultCode();
        // TextUtils.isEmpty is true for null as well as for "", so the string comparisons below
        // never run on a null code.
        if (TextUtils.isEmpty(mResultcode)) {
            return;
        }
        // Codes are matched as exact strings, so a code with padding or extra characters falls
        // through every branch.
        if (mResultcode.equals("10000") || mResultcode.equals("00000") || mResultcode.equals("00001") || mResultcode.equals("00004")||mResultcode.equals("10001")) {
        } else if (mResultcode.equals("10004")) {
            //需要重新登录
            onReLogin();

        } else if (mResultcode.equals("10006")) {
        } else if (mResultcode.equals("10007")) {
        } else if (mResultcode.equals("10013")) {
        } else if (mResultcode.equals("10008")) {
        } else if (mResultcode.equals("10010")) {
        } else if (mResultcode.equals("10014")) {
        } else if (mResultcode.equals("10015")) {
        } else if (mResultcode.equals("10016")) {
        }
    }

    /**
     * 原登录已失效 需要重新登录
     */
    public void onReLogin() {

    }
}
