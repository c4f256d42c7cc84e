/*
 * Connects a view to a request object so that a view can start a load and receive its result. A
 * load call is forwarded to the request object with this presenter as the callback. A successful
 * response string is handed to the view's addMainResult. The request object is built once in the
 * constructor from the given context, so a load can be started right after construction.
 */
package com.velvimex.valuation.basecomponents.retrofit.pressenter;

import android.content.Context;

import com.velvimex.valuation.basecomponents.retrofit.model.IMainLoadResultCallBack;
import com.velvimex.valuation.basecomponents.retrofit.model.IMainLoadResultRequest;
import com.velvimex.valuation.basecomponents.retrofit.model.MainLoadResultImpl;
import com.velvimex.valuation.basecomponents.retrofit.view.IMainView;

import java.util.Map;

/**
 * 继承自IMainLoadResultCallBack
 * 实现网络请求的回调结果
 */
public class MainPressenterImpl implements IMainPressenter, IMainLoadResultCallBack {

    private IMainView mIMainView;                               // MVC接口
    private IMainLoadResultRequest mIMainLoadResultRequest;     // MVC接口
    private Context mContext;                                   // 上下文

    public MainPressenterImpl(Context context, IMainView iMainView) {
        mContext = context;
        mIMainView = iMainView;
        mIMainLoadResultRequest = new MainLoadResultImpl(mContext);
    }

    // 发起网络请求
    @Override
    public void pressenterLoadResult(String url, Map<String, String> params) {
        // Passing this lets the request object report back through onSuccess or onFailure.
        mIMainLoadResultRequest.sendLoadResultRequest(url, params, this);
    }

    // 成功回调
    @Override
    public void onSuccess(String response) {
        // The raw response string is passed to the view unchanged.
        mIMainView.addMainResult(response);
    }

    // 失败回调
    @Override
    public void onFailure(String msg, Exception e) {

    }
}
