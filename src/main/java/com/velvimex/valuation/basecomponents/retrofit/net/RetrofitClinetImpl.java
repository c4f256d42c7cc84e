/*
 * Builds configured CoreRetrofitClient instances from a singleton whose settings live in static
 * fields. Each getInstance call records the Context and resets the settings to defaults; the
 * setters then change them and return the instance for chaining. newRetrofitClient reads the
 * settings to build a client that carries merged headers, per-user common parameters and one
 * shared OkHttpClient. Because the settings are static and reset on every getInstance, callers
 * must chain getInstance, the setters and newRetrofitClient in that order, with no other
 * getInstance in between. Otherwise one caller's settings leak into, or are wiped for, another.
 * Both built clients send parsed responses to BaseRetrofitCallBackVM and result codes to
 * ReLoginManager.
 */
package com.velvimex.valuation.basecomponents.retrofit.net;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.api.HttpData;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.retrofit.call.BaseRetrofitCallBackVM;
import com.velvimex.valuation.basecomponents.utils.AppManager;
import com.velvimex.valuation.basecomponents.utils.NetworkUtils;
import com.velvimex.valuation.businesscomponents.api.HttpParams;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.publicbusiness.ReLoginManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Retrofit 客户端的单例配置，使用自定义的 okhttp 客户端
 */
@NBSInstrumented
public class RetrofitClinetImpl {
    private static final String TAG = "RetrofitClinetImpl";

    private static String url = "https://uniapi.service.example/";
    /**
     * Holds the Context from the latest getInstance call; it is used for network checks, client
     * building and the callbacks of every client until the next call replaces it.
     */
    private static Context mContext;
    private static boolean isParseStateCode = false;//是否自动转换成自己封装的对象
    private static boolean isLoading = false;//菊花是否可见

    private RetrofitClinetImpl() {

    }

    /**
     * The lock guards only creation of the instance; initRetrofitSet runs before it on every call,
     * outside the lock.
     */
    public static RetrofitClinetImpl getInstance(Context context) {
        initRetrofitSet(context);//每次使用前都重置配置，返回实例用于链式调用
        if (instance == null) {
            synchronized (RetrofitClinetImpl.class) {
                if (instance == null) {
                    instance = new RetrofitClinetImpl();
                }
            }
        }
        return instance;
    }

    private static void initRetrofitSet(Context context) {
        mContext = context;
        url = "https://uniapi.service.example/";//默认线上地址
        isLoading = false;
        isParseStateCode = false;//设置自动转换成自己封装的对象需要设置为true
    }

    /**
     * HttpData headers go in first, so for any key that HttpParams.initHttpHeader also returns,
     * the HttpParams value wins because putAll overwrites.
     */
    private Map<String, String> setHeader() {
        Map<String, String> header = new HashMap<String, String>();
        header.putAll(HttpData.getHeader());
        header.putAll(new HttpParams().initHttpHeader());
        return header;
    }

    /**
     * With no logged-in user, every user-derived value is the empty string rather than null.
     * Business id and user id both carry the uid, and online id and session id both carry the
     * session id; those four keys and client version come from string resources.
     */
    private Map<String, String> setCommonParameter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(CYPApplication.getApplication().getString(R.string.urlargs_businessid),
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUid() : "");
        map.put(CYPApplication.getApplication().getString(R.string.urlargs_clientversion),
                "" + AppManager.getInstance(CYPApplication.getApplication()).getVersion());
        map.put(CYPApplication.getApplication().getString(R.string.urlargs_onlineid),
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        map.put(CYPApplication.getApplication().getString(R.string.urlargs_userId),
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUid() : "");
        map.put(CYPApplication.getApplication().getString(R.string.urlargs_sessionId),
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        map.put("memberCode",
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
        map.put("shopMemberCode",
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "");
        map.put("fromType", "android");
        map.put("clienttype", "0");
        map.put("memberTel",
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        map.put("username",
                GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUname() : "");
        // The IP stays empty when offline; on Wi-Fi it comes from getWifiIpAddress, otherwise from
        // getLocalIpAddress.
        String mIp = "";
        if (NetworkUtils.isNetworkConnected(mContext)) {
            if (NetworkUtils.isWifi(mContext)) {
                mIp = NetworkUtils.getWifiIpAddress(mContext);
            } else {
                mIp = NetworkUtils.getLocalIpAddress();
            }
        }
        map.put("ip", mIp);
        return map;
    }

    private static OkHttpClient okHttpClient;
    private static volatile RetrofitClinetImpl instance = null;//懒汉式双检锁，volatile 防止指令重排序

    /**
     * Built lazily once and reused by every client from newRetrofitClient, starting from
     * NBSOkHttp3Instrumentation.builderInit; failed connections are not retried, and connecting
     * times out after 15 seconds.
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder okHttpClientBuilder =
                    NBSOkHttp3Instrumentation.builderInit();

            okHttpClientBuilder.retryOnConnectionFailure(false)//失败的时候不自动重连
                    .connectTimeout(15, TimeUnit.SECONDS);//链接超时
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * These setters look like instance setters but write the static fields, so each value applies
     * to every later client until the next getInstance resets it.
     */
    public RetrofitClinetImpl setRetrofitLoading(boolean isloading) {
        this.isLoading = isloading;
        return this;
    }

    public RetrofitClinetImpl setRetrofitParseStateCode(boolean isParseStateCode) {
        this.isParseStateCode = isParseStateCode;
        return this;
    }

    public RetrofitClinetImpl setRetrofitBaseURL(String url) {
        this.url = url;
        return this;
    }

    /**
     * The header and common-parameter maps are rebuilt on every call, so they reflect the user
     * logged in at that moment.
     */
    public CoreRetrofitClient newRetrofitClient() {
        Map<String, String> headerMap = setHeader();
        Map<String, String> commonMap = setCommonParameter();
        CoreRetrofitClient mRetrofitClient = new CoreRetrofitClient.Builder(mContext)
                .client(getOkHttpClient())
                .baseUrl(url)
                .addHeader(headerMap)
                .addCommonParameters(commonMap)
                .addLoading(isLoading)
                .addParseStateCode(isParseStateCode)
                .build();
        // Each parsed status-code response gets a new BaseRetrofitCallBackVM, which acts only on
        // code 10004, and its onReLogin body is empty.
        mRetrofitClient.setRetrofitCallBackStatusCode(new ICallBackStatusCode() {
            @Override
            public void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse coreBaseRetrofitCallBackResponse) {
                new BaseRetrofitCallBackVM(mContext).onResponse(coreBaseRetrofitCallBackResponse);
            }
        });
        // Every result code is logged with its message, and ReLoginManager decides which codes
        // trigger a re-login. mContext is read from the static field when the callback fires, so a
        // later getInstance may already have replaced it.
        mRetrofitClient.setRetrofitCallBackResultCode(new ICallBackResultCode() {
            @Override
            public void getCallBackResultCode(String resultCode, String resultMsg) {
                Log.i(TAG, "getCallBackResultCode: " + resultCode + "--" + resultMsg);
                if (ReLoginManager.isReLogin(resultCode)) {
                    ReLoginManager.reLogin(mContext);
                }
            }
        });
        return mRetrofitClient;
    }

    /**
     * Same as newRetrofitClient, except the base URL is a fixed literal that ignores url and
     * setRetrofitBaseURL. No OkHttpClient is passed either, so the shared client's timeout and
     * retry settings do not apply here.
     */
    public CoreRetrofitClient newRetrofitClient2() {
        Map<String, String> headerMap = setHeader();
        Map<String, String> commonMap = setCommonParameter();
        CoreRetrofitClient mRetrofitClient = new CoreRetrofitClient.Builder(mContext)
                .baseUrl("http://192.168.109.35:8084")
                .addHeader(headerMap)
                .addCommonParameters(commonMap)
                .addLoading(isLoading)
                .addParseStateCode(isParseStateCode)
                .build();
        mRetrofitClient.setRetrofitCallBackStatusCode(new ICallBackStatusCode() {
            @Override
            public void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse coreBaseRetrofitCallBackResponse) {
                new BaseRetrofitCallBackVM(mContext).onResponse(coreBaseRetrofitCallBackResponse);
            }
        });
        mRetrofitClient.setRetrofitCallBackResultCode(new ICallBackResultCode() {
            @Override
            public void getCallBackResultCode(String resultCode, String resultMsg) {
                Log.i(TAG, "getCallBackResultCode: " + resultCode + "--" + resultMsg);
                if (ReLoginManager.isReLogin(resultCode)) {
                    ReLoginManager.reLogin(mContext);
                }
            }
        });
        return mRetrofitClient;
    }
}
