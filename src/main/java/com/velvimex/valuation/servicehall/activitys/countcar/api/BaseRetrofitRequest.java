/*
 * Sends one POST and hands the result back to a fragment that is held only weakly. A subclass puts
 * parameters into the shared map through putParam and then calls request. The inner callback reads
 * the body as UTF-8 text and parses it with Gson into the type from getDataType. It then passes
 * the result to onSuccess of the instance from getReqtestInstance. Read errors, parse errors and
 * transport failures all end in onFailure with the same message. The fragment is read from the
 * weak reference when the result arrives, so both callbacks must accept null.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.api;

import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description : 网络请求基类, 结果交给发起请求的 fragment (可能已被回收, 为 null)
 */
public abstract class BaseRetrofitRequest<T extends AbsBaseFragment, M> {

    /**
     * Weak, so a pending request does not keep a closed fragment alive; every get() here may
     * return null.
     */
    protected WeakReference<AbsBaseFragment> mReference;

    /**
     * 请求参数
     */
    protected Map map;
    /**
     * One text is shared by every failure path, so a subclass cannot tell a parse error from a
     * network error.
     */
    private static final String ERROR_MSG = " 获取数据失败！";

    protected BaseRetrofitRequest(AbsBaseFragment ref) {
        this.mReference = new WeakReference<AbsBaseFragment>(ref);
        // Starts empty and keeps every key added through putParam, so reusing one request object
        // also resends the keys from earlier calls.
        this.map = new HashMap<String, String>();
    }

    /**
     * 设置请求参数, 值为空时不加入
     */
    protected Map putParam(String key, String value) {
        // Null or empty values are skipped; e.g. putParam("cityName", "") leaves the map
        // unchanged, and any value already stored under that key stays in it.
        if (TextUtils.isEmpty(value)) {
            return map;
        }
        map.put(key, value);
        return map;
    }

    /**
     * 请求时是否显示加载框
     */
    protected boolean isLoading() {
        return true;
    }

    /**
     * 请求回调成功
     */
    protected abstract void onSuccess(T absBaseFragment, M m);

    /**
     * 请求回调失败
     */
    protected abstract void onFailure(T absBaseFragment, String msg);

    /**
     * 实现请求
     */
    protected void request(Map requestParams) {
        // When the fragment has been collected, the application context is used so the call still
        // goes out; otherwise the fragment's activity is used.
        RetrofitClinetImpl
                .getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitLoading(isLoading())
                .newRetrofitClient()
                .postL(getAction(), requestParams, new ResponseCallBack());
    }

    /**
     * 请求指定的服务地址, 不显示加载框
     */
    protected void request(Map requestParams, String baseURL, boolean isLoading) {
        // Same chain as the other overload, but it sets the base URL before building the client,
        // so the POST goes to that server, and it turns loading off.
        RetrofitClinetImpl
                .getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitBaseURL(baseURL)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), requestParams, new ResponseCallBack());
    }

    /**
     * 把返回解析成 getDataType 的类型交给 getReqtestInstance
     */
    private class ResponseCallBack implements CoreRetrofitClient.ResponseCallBack<ResponseBody> {
        @SuppressWarnings("unchecked")
        @Override
        public void onSucceess(ResponseBody t) {
            try {
                // bytes() reads the whole body in one go; an IOException here falls into the catch
                // and is reported as a failure.
                String bodyStr = new String(t.bytes(), "UTF-8");
                Gson gson = new Gson();
                // getDataType must name a subtype of CYPBaseEntity, because the parsed object is
                // cast to it before it is delivered.
                CYPBaseEntity mm = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(gson, bodyStr, getDataType());
                // mReference.get() is read at delivery time, so onSuccess receives null if the
                // fragment was collected while the request ran.
                getReqtestInstance().onSuccess(mReference.get(), mm);
            } catch (IOException | JsonParseException e) {
                getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFailure(Throwable e) {
            getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
        }
    }

    /**
     * 返回用于回调的请求实例
     */
    protected abstract BaseRetrofitRequest getReqtestInstance();

    /**
     * 接口路径
     */
    protected abstract String getAction();

    /**
     * 解析的实体类型
     */
    protected abstract Class getDataType();
}
