/*
 * Base class for POST requests. A request builds a parameter map and sends it to the path from
 * getAction through RetrofitClinetImpl. It parses the response body with Gson into the class from
 * getDataType and passes the result to the instance from getReqtestInstance. The host fragment or
 * activity is held only by a weak reference: once it is collected, the client falls back to the
 * application context and the callbacks receive null. The request variants read the fragment
 * reference and call the abstract callbacks that take T, while the requestActivity variants read
 * the activity reference and call the Activity overloads, which do nothing unless overridden.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description : 网络请求基类
 */
public abstract class BaseRetrofitRequest<T extends AbsBaseFragment, M> {

    /**
     * Set by the Activity constructor or by atatchActivity, and null otherwise.
     */
    protected WeakReference<Activity> activityWeakReference;
    /**
     * Set by the fragment constructor or by atatchFragment. The request variants read it to choose
     * both the context and the callback argument.
     */
    protected WeakReference<AbsBaseFragment> mReference;

    /**
     * Raw parameter map. Each constructor and each attach call replaces it with a new empty
     * HashMap, which discards anything put before.
     */
    protected Map map;
    /**
     * The same fixed message goes to the fragment onFailure for every failure, whatever the cause.
     */
    private static final String ERROR_MSG = " 获取数据失败！";

    protected BaseRetrofitRequest(AbsBaseFragment ref) {
        this.mReference = new WeakReference<AbsBaseFragment>(ref);
        this.map = new HashMap<String, String>();
    }

    protected BaseRetrofitRequest(Activity ref) {
        this.activityWeakReference = new WeakReference<Activity>(ref);
        this.map = new HashMap<String, String>();
    }

    /**
     * Reattaching also resets the parameter map, so call it before putParam, not after.
     */
    public void atatchActivity(Activity ref) {
        this.activityWeakReference = new WeakReference<Activity>(ref);
        this.map = new HashMap<String, String>();
    }

    public void atatchFragment(AbsBaseFragment ref) {
        this.mReference = new WeakReference<AbsBaseFragment>(ref);
        this.map = new HashMap<String, String>();
    }

    /**
     * 设置请求参数
     *
     * @param key
     * @param value
     * @return
     */
    protected Map putParam(String key, String value) {
        // Null or empty values are skipped and any earlier value for the key stays, so
        // putParam("a", "") leaves the map unchanged. Use putParamWithNull to store such values.
        if (TextUtils.isEmpty(value)) {
            return map;
        }
        map.put(key, value);

        return map;
    }

    /**
     * Only request(Map) passes this value to setRetrofitLoading. A subclass overrides it to change
     * that setting.
     */
    protected boolean isLoading() {
        return true;
    }

    protected Map putParamWithNull(String key, String value) {
        map.put(key, value);

        return map;
    }


    /**
     * 请求回调成功
     *
     * @param absBaseFragment
     * @param m
     */
    protected void onSuccess(Activity absBaseFragment, M m) {
    }

    /**
     * 请求回调失败
     *
     * @param absBaseFragment
     */
    protected void onFailure(Activity absBaseFragment) {
    }


    /**
     * 请求回调成功
     *
     * @param absBaseFragment
     */
    protected abstract void onSuccess(T absBaseFragment, M m);

    /**
     * 请求回调失败
     *
     * @param absBaseFragment
     * @param msg
     */
    protected abstract void onFailure(T absBaseFragment, String msg);

    /**
     * 实现请求
     *
     * @param requestParams
     */
    protected void request(Map requestParams) {
        // The context is the fragment's activity while the fragment is reachable, and the
        // CypAppUtils context otherwise. The fragment reference itself must be set, so this
        // variant is for fragment-built requests.
        RetrofitClinetImpl
                .getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitLoading(isLoading())
                .newRetrofitClient()
                .postL(getAction(), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody t) {

                try {
                    // new String decodes the body with the platform default charset.
                    String bodyStr = new String(t.bytes());
                    Gson gson = new Gson();
                    // The parsed object is cast to CYPBaseEntity, so getDataType must name that
                    // class or a subclass of it. The catch below covers only IOException and
                    // JsonParseException.
                    CYPBaseEntity mm = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(gson, bodyStr, getDataType());
                    AbsBaseFragment absBaseFragment = mReference.get();
                    // getReqtestInstance returns a raw type, so this call resolves to the abstract
                    // onSuccess(T, M). The fragment it passes is null if it has been collected.
                    getReqtestInstance().onSuccess(absBaseFragment, mm);
                } catch (IOException | JsonParseException e) {
                    // An IOException while reading the body, or a body that is not valid JSON, is
                    // turned into a failure callback here.
                    getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures and parse failures end in the same callback with the same
                // message, and the Throwable is not passed on.
                getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
            }
        });
    }

    /**
     * 需注意谨慎使用
     *
     * @param requestParams
     * @param isLoading
     */
    protected void request(Map requestParams, String baseURL, boolean isLoading) {
        // Follows the same flow as request(Map), but posts against baseURL with
        // setRetrofitLoading(false).
        RetrofitClinetImpl
                .getInstance(mReference.get() == null ? CypAppUtils.getContext() : mReference.get().getActivity())
                .setRetrofitBaseURL(baseURL)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {

                        try {
                            String bodyStr = new String(t.bytes());
                            Gson gson = new Gson();
                            CYPBaseEntity mm = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(gson, bodyStr, getDataType());
                            AbsBaseFragment absBaseFragment = mReference.get();
                            getReqtestInstance().onSuccess(absBaseFragment, mm);
                        } catch (IOException | JsonParseException e) {
                            getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getReqtestInstance().onFailure(mReference.get(), ERROR_MSG);
                    }
                });
    }

    /**
     * 实现请求
     *
     * @param requestParams
     */
    protected void requestActivity(Map requestParams) {
        // Takes the context from the activity reference and sets neither loading nor a base URL
        // here.
        RetrofitClinetImpl
                .getInstance(activityWeakReference.get() == null ? CypAppUtils.getContext() : activityWeakReference.get())
                .newRetrofitClient()
                .postL(getAction(), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {
                        try {
                            String bodyStr = new String(t.bytes());
                            Gson gson = new Gson();
                            CYPBaseEntity mm = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(gson, bodyStr, getDataType());
                            Activity activity = activityWeakReference.get();
                            // With an Activity argument this call picks onSuccess(Activity, M),
                            // which is empty unless the subclass overrides it.
                            getReqtestInstance().onSuccess(activity, mm);
                        } catch (IOException | JsonParseException e) {
                            // Failures here carry no message, because the Activity overload of
                            // onFailure takes none.
                            getReqtestInstance().onFailure(activityWeakReference.get());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getReqtestInstance().onFailure(activityWeakReference.get());
                    }
                });
    }

    /**
     * 实现请求
     *
     * @param requestParams
     */
    protected void requestActivity(Map requestParams, String baseURL) {
        // Falls back to the application context both when no activity was ever attached and when
        // it has been collected.
        Context context;
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            context = activityWeakReference.get();
        } else {
            context = CypAppUtils.getContext();
        }
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitBaseURL(baseURL)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(getAction(), requestParams, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody t) {
                        try {
                            String bodyStr = new String(t.bytes());
                            Gson gson = new Gson();
                            CYPBaseEntity mm = (CYPBaseEntity) NBSGsonInstrumentation.fromJson(gson, bodyStr, getDataType());
                            // A missing reference and a collected activity both give the callbacks
                            // a null Activity.
                            Activity activity = null;
                            if (activityWeakReference != null) {
                                activity = activityWeakReference.get();
                            }
                            getReqtestInstance().onSuccess(activity, mm);
                        } catch (IOException | JsonParseException e) {
                            Activity activity = null;
                            if (activityWeakReference != null) {
                                activity = activityWeakReference.get();
                            }
                            getReqtestInstance().onFailure(activity);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Activity activity = null;
                        if (activityWeakReference != null) {
                            activity = activityWeakReference.get();
                        }
                        getReqtestInstance().onFailure(activity);
                    }
                });
    }

    /**
     * 返回用于回调的请求实例
     */
    protected abstract BaseRetrofitRequest getReqtestInstance();

    /**
     * 相应接口路径字段
     *
     * @return
     */
    protected abstract String getAction();

    /**
     * 解析的实体类型
     *
     * @return
     */
    protected abstract Class getDataType();

}
