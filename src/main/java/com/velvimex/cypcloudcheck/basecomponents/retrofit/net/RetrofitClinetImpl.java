/*
 * Configures and builds CoreRetrofitClient instances for the module from a singleton. Its settings
 * (context, base URL, loading flag and common-parameter flag) live in static fields. A call chain
 * runs getInstance, which resets those fields, then optional setters, then newRetrofitClient. That
 * last call gathers headers and login-based common parameters and hands them, with the settings,
 * to the builder. The settings are static, so each chain sees whatever the most recent getInstance
 * and setters left, and every client reuses one lazily built OkHttpClient.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.net;

import android.content.Context;

import com.velvimex.core.base.api.HttpData;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.AppManager;
import com.velvimex.cypcloudcheck.businesscomponents.api.HttpParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 云检测模块的 Retrofit 客户端的单例配置，使用自定义的 okhttp 客户端
 */
@NBSInstrumented
public class RetrofitClinetImpl {

    /**
     * 模块接口的默认地址 (与 HttpParams.initDomain 相同)
     */
    private static final String DEFAULT_URL = "https://api.example/";

    /**
     * Static and shared by every caller: getInstance resets all four fields, and the setters below
     * write them through the instance.
     */
    private static String url = DEFAULT_URL;
    private static Context mContext;
    private static boolean isLoading = false;//菊花是否可见
    private static boolean isAddCommonParams = true;//是否自动添加公共参数

    private RetrofitClinetImpl() {

    }

    /**
     * 每次使用前都重置地址、loading 和公共参数的设置, 返回实例用于链式调用:
     * 设置要在本方法之后、newRetrofitClient 之前调用。
     */
    public static RetrofitClinetImpl getInstance(Context context) {
        // Runs on every call, not only the first, so settings from an earlier chain never carry
        // over.
        initRetrofitSet(context);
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
        url = DEFAULT_URL;//默认线上地址
        isLoading = false;
        isAddCommonParams = true;
    }

    /**
     * 同名时 HttpParams 的请求头覆盖 HttpData 的
     */
    private Map<String, String> setHeader() {
        Map<String, String> header = new HashMap<String, String>();
        // HttpData's headers go in first, so the second putAll wins on duplicate keys.
        header.putAll(HttpData.getHeader());
        header.putAll(new HttpParams().initHttpHeader());
        return header;
    }

    /**
     * 没有登录信息时用户相关的参数为 ""
     */
    private Map<String, String> setCommonParameter() {
        LoginUserBean.DataBean user = CypGlobalBaseInfo.getLoginUserDataBean();
        Map<String, String> map = new HashMap<String, String>();
        // The first five keys come from string resources, so mContext must already be set by
        // getInstance. businessid and userId both carry the uid, while onlineid and sessionId both
        // carry the session id.
        map.put(mContext.getString(R.string.urlargs_businessid), user != null ? user.getUid() : "");
        // Concatenating with an empty string yields the version name as the value, which is ""
        // when AppManager cannot read it.
        map.put(mContext.getString(R.string.urlargs_clientversion), "" + AppManager.getInstance(mContext).getVersion());
        map.put(mContext.getString(R.string.urlargs_onlineid), user != null ? user.getSsionId() : "");
        map.put(mContext.getString(R.string.urlargs_userId), user != null ? user.getUid() : "");
        map.put(mContext.getString(R.string.urlargs_sessionId), user != null ? user.getSsionId() : "");
        map.put("memberCode", user != null ? user.getMbCode() : "");
        map.put("shopMemberCode", user != null ? user.getSpMbCode() : "");
        map.put("fromType", "android");
        map.put("clienttype", "0");
        map.put("memberTel", user != null ? user.getUMobile() : "");
        map.put("username", user != null ? user.getUname() : "");
        // Without a connection, ip is sent empty instead of asking NetUtil for an address.
        map.put("ip", NetUtil.isNetworkConnected() ? NetUtil.getIP() : "");
        return map;
    }

    private static OkHttpClient okHttpClient;
    private static volatile RetrofitClinetImpl instance = null;//懒汉式双检锁，volatile 防止指令重排序

    /**
     * 所有客户端共用一个: 失败不自动重连, 连接 15 秒超时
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

    public RetrofitClinetImpl setRetrofitLoading(boolean isloading) {
        // isLoading is static, so this write lasts for every later build until the next
        // getInstance resets it.
        this.isLoading = isloading;
        return this;
    }

    /**
     * false 时只发送调用方给出的参数
     */
    public RetrofitClinetImpl setRetrofitIsAddCommonParams(boolean isAddCommonParams) {
        this.isAddCommonParams = isAddCommonParams;
        return this;
    }

    /**
     * Replaces DEFAULT_URL for this chain only; the next getInstance restores the default.
     */
    public RetrofitClinetImpl setRetrofitBaseURL(String url) {
        this.url = url;
        return this;
    }

    /**
     * 请求头和公共参数在此时读取, 之后登录信息的变化不影响这个客户端
     */
    public CoreRetrofitClient newRetrofitClient() {
        // Both maps are rebuilt on each call from the current headers and login state.
        Map<String, String> headerMap = setHeader();
        Map<String, String> commonMap = setCommonParameter();
        return new CoreRetrofitClient.Builder(mContext)
                .client(getOkHttpClient())
                .baseUrl(url)
                .addHeader(headerMap)
                .addCommonParameters(commonMap)
                .addLoading(isLoading)
                .addIsAddCommonParams(isAddCommonParams)
                .build();
    }
}
