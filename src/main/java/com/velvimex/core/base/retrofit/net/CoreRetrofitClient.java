/*
 * Sends HTTP requests through one generic Retrofit service and turns each raw response into what
 * the caller asked for. The public request methods merge common parameters with the caller's, pass
 * the result to request or execute, and optionally show a progress dialog. On an io thread, parse
 * reads the body once, converts it to the callback's declared type, and extracts status and result
 * codes. Back on the main thread, the status callback, then the result-code callback, then the
 * caller's callback run in that order. Builder holds all configuration; the two code callbacks are
 * set after build.
 */
package com.velvimex.core.base.retrofit.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 请求客户端: 由 Builder 配置 baseUrl、请求头、公共参数、loading 和状态码解析.
 * 请求在 io 线程执行, 结果在主线程回调. 回调的泛型为 ResponseBody 时交给原始响应体,
 * 其它类型用 Gson 把响应体解析成该类型.
 */
public class CoreRetrofitClient {

    /**
     * 系统属性: 设置后替换 Builder 给出的 baseUrl
     */
    public static final String API_BASE_PROPERTY = "velvimex.api.base";

    /**
     * Used for JSON request bodies; TEXT is used for the plain multipart fields.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Fallback charset for decoding responses whose Content-Type names no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Created on first need and shared by every client built without its own OkHttpClient.
     */
    private static OkHttpClient defaultOkHttpClient;

    /**
     * Used only to decide whether, and where, to show the loading dialog.
     */
    private final Context mContext;
    private final CoreBaseApiService apiService;
    /**
     * This is the Builder's own map object, not a copy, so later addHeader calls on the same
     * Builder change this client's headers too.
     */
    private final Map<String, String> headers;
    private final Map<String, String> commonParameters;
    private final boolean isLoading;
    private final boolean isParseStateCode;
    private final boolean isAddCommonParams;
    private final Gson gson = new Gson();

    /**
     * Not final: these can be set or replaced after build and are read on the main thread when
     * each response is delivered.
     */
    private ICallBackStatusCode callBackStatusCode;
    private ICallBackResultCode callBackResultCode;

    private CoreRetrofitClient(Builder builder, Retrofit retrofit) {
        this.mContext = builder.context;
        this.apiService = retrofit.create(CoreBaseApiService.class);
        this.headers = builder.headers;
        this.commonParameters = builder.commonParameters;
        this.isLoading = builder.isLoading;
        this.isParseStateCode = builder.isParseStateCode;
        this.isAddCommonParams = builder.isAddCommonParams;
    }

    /**
     * 请求结果回调, 在主线程执行
     */
    public interface ResponseCallBack<T> {
        /**
         * Receives either the Gson-decoded object or, when no concrete type argument can be read
         * from the callback, the raw ResponseBody.
         */
        void onSucceess(T t);

        void onFailure(Throwable e);
    }

    /**
     * 开启 addParseStateCode 时, 每个返回都解析成 CoreBaseRetrofitCallBackResponse 交给它
     */
    public void setRetrofitCallBackStatusCode(ICallBackStatusCode callBackStatusCode) {
        this.callBackStatusCode = callBackStatusCode;
    }

    /**
     * 每个 json 返回的结果码(ResultCode, 没有时取 code)和描述(StateDescription, 没有时取 msg)交给它
     */
    public void setRetrofitCallBackResultCode(ICallBackResultCode callBackResultCode) {
        this.callBackResultCode = callBackResultCode;
    }

    /**
     * GET 请求, 参数和公共参数放在查询串里
     */
    public <T> void executeGet(String url, Map<String, ?> maps, ResponseCallBack<T> callBack) {
        request(apiService.executeGet(url, headers, stringParams(maps)), callBack);
    }

    /**
     * GET 请求, 同 executeGet
     */
    public <T> void getL(String url, Map<String, ?> maps, ResponseCallBack<T> callBack) {
        executeGet(url, maps, callBack);
    }

    /**
     * 表单 POST 请求, 参数和公共参数作为表单字段
     */
    public <T> void executePost(String url, Map<String, ?> maps, ResponseCallBack<T> callBack) {
        request(apiService.executePost(url, headers, stringParams(maps)), callBack);
    }

    /**
     * 表单 POST 请求, 同 executePost
     */
    public <T> void postL(String url, Map<String, ?> maps, ResponseCallBack<T> callBack) {
        executePost(url, maps, callBack);
    }

    /**
     * json POST 请求, 参数和公共参数组成 json 对象作为请求体
     */
    public <T> void postJson(String url, Map<String, ?> maps, ResponseCallBack<T> callBack) {
        // Common parameters go in first, so a caller key with the same name overwrites them.
        // Values keep their own JSON types here; the query and form paths turn them into strings.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (isAddCommonParams) {
            body.putAll(commonParameters);
        }
        if (maps != null) {
            body.putAll(maps);
        }
        request(apiService.executePostBody(url, headers, RequestBody.create(JSON, gson.toJson(body))), callBack);
    }

    /**
     * json POST 请求, 请求体为给出的 json 对象加上它没有的公共参数
     */
    public <T> void postJsonObject(String url, JSONObject jsonObject, ResponseCallBack<T> callBack) {
        JSONObject body;
        try {
            // Copying through toString leaves the caller's JSONObject unchanged when the common
            // parameters are added.
            body = new JSONObject(jsonObject.toString());
            if (isAddCommonParams) {
                for (Map.Entry<String, String> entry : commonParameters.entrySet()) {
                    // A key already present in the caller's object wins. For example, a body
                    // holding "uid" keeps its own value, and the common "uid" is skipped.
                    if (!body.has(entry.getKey())) {
                        body.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            // Reported synchronously on the calling thread; no request is sent and no loading
            // dialog is shown.
            callBack.onFailure(e);
            return;
        }
        request(apiService.executePostBody(url, headers, RequestBody.create(JSON, body.toString())), callBack);
    }

    /**
     * multipart 上传: 参数和公共参数作为文本段, files 的键为段名(可带 filename), 值为文件内容
     */
    public void upload(String url, Map<String, ?> maps, Map<String, ? extends RequestBody> files,
                       final CoreBaseSubscriber<ResponseBody> subscriber) {
        // Text fields come first. A file entry whose key matches a text field replaces it, because
        // putAll runs after.
        Map<String, RequestBody> parts = new LinkedHashMap<String, RequestBody>();
        for (Map.Entry<String, String> entry : stringParams(maps).entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue()));
        }
        if (files != null) {
            parts.putAll(files);
        }
        // ResponseBody.class forces the raw-body branch in parse, so the subscriber gets a fresh
        // body built from the bytes that were already read.
        execute(apiService.upload(url, headers, parts), ResponseBody.class, subscriber);
    }

    /**
     * Adapts the two-method ResponseCallBack to an Observer; completion is ignored because success
     * is already reported from onNext.
     */
    private <T> void request(Observable<ResponseBody> observable, final ResponseCallBack<T> callBack) {
        execute(observable, callBackType(callBack), new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                callBack.onSucceess((T) o);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 读取响应体并按 type 转换(io 线程), 然后在主线程先交给状态码和结果码回调, 再交给 target
     */
    @SuppressWarnings("unchecked")
    private void execute(Observable<ResponseBody> observable, final Type type, final Observer<?> target) {
        // The unchecked cast is needed because target's element type differs by caller: the
        // decoded type for request, ResponseBody for upload.
        final Observer<Object> observer = (Observer<Object>) target;
        // The dialog is created and shown on the calling thread before the request is subscribed.
        // It is null when loading is off.
        final ProgressDialog loading = showLoading();
        observable
                .map(new Function<ResponseBody, Result>() {
                    @Override
                    public Result apply(ResponseBody responseBody) throws Exception {
                        // subscribeOn(io) applies upstream, so both the network call and this
                        // parsing run off the main thread. A Gson failure thrown here becomes
                        // onError.
                        return parse(responseBody, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Result result) {
                        // The dialog is dismissed before any callback runs, so a callback that
                        // opens new UI does not sit under the dialog.
                        dismissLoading(loading);
                        if (result.stateResponse != null && callBackStatusCode != null) {
                            callBackStatusCode.getCallBackStatusCode(result.stateResponse);
                        }
                        if (result.hasResultCode && callBackResultCode != null) {
                            callBackResultCode.getCallBackResultCode(result.resultCode, result.resultMsg);
                        }
                        // The caller's callback comes last, after both code callbacks have seen
                        // the same response.
                        observer.onNext(result.value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and parse errors both close the dialog here before they
                        // reach the caller.
                        dismissLoading(loading);
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }

    /**
     * Produces the value for the caller, plus the optional envelope and codes, from a single read
     * of the body. The body is consumed fully and closed in finally, even when reading fails. Text
     * is decoded with the Content-Type charset, or UTF-8 when none is given.
     */
    private Result parse(ResponseBody responseBody, Type type) throws Exception {
        MediaType contentType = responseBody.contentType();
        byte[] bytes;
        try {
            bytes = responseBody.bytes();
        } finally {
            responseBody.close();
        }
        String json = new String(bytes, contentType != null ? contentType.charset(UTF_8) : UTF_8);
        Result result = new Result();
        if (type == ResponseBody.class) {
            // The original body is consumed, so a new one is built from the same bytes and media
            // type for raw-body callers.
            result.value = ResponseBody.create(contentType, bytes);
        } else {
            result.value = gson.fromJson(json, type);
        }
        JsonObject jsonObject = null;
        try {
            // A second, independent parse used only for the code callbacks. Arrays, primitives and
            // non-JSON text leave jsonObject null, so no code callbacks fire.
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                jsonObject = element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // 不是 json 的返回不交给状态码和结果码回调
        }
        if (jsonObject != null) {
            if (isParseStateCode) {
                result.stateResponse = gson.fromJson(jsonObject, CoreBaseRetrofitCallBackResponse.class);
            }
            // Set for any JSON object, even one with neither code key; both codes are then null
            // but the callback still runs. For example, {"code":200,"msg":"ok"} gives resultCode
            // "200" and resultMsg "ok".
            result.hasResultCode = true;
            result.resultCode = member(jsonObject, "ResultCode", "code");
            result.resultMsg = member(jsonObject, "StateDescription", "msg");
        }
        return result;
    }

    /**
     * Uses the first key whenever it is present, even with a null value, so
     * {"ResultCode":null,"code":5} yields null and not "5". Primitives are read as text (200
     * becomes "200"); objects and arrays are returned as their JSON text.
     */
    private static String member(JsonObject jsonObject, String name, String otherName) {
        JsonElement element = jsonObject.has(name) ? jsonObject.get(name) : jsonObject.get(otherName);
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 回调声明的泛型, 例如 ResponseCallBack&lt;HomePageInfoBean&gt; 得到 HomePageInfoBean
     */
    private static Type callBackType(ResponseCallBack<?> callBack) {
        // Only interfaces declared directly on the callback's own class are checked. For example,
        // an anonymous new ResponseCallBack<UserBean>(){} yields UserBean, while a type variable,
        // a wildcard, or a class that inherits the interface from a superclass falls back to the
        // raw ResponseBody.
        for (Type type : callBack.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == ResponseCallBack.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
        }
        return ResponseBody.class;
    }

    /**
     * 公共参数加调用方参数(同名时调用方的优先); 值为 null 的参数不发送
     */
    private Map<String, String> stringParams(Map<String, ?> maps) {
        // Caller values overwrite common ones with the same key, and null values are dropped
        // because Retrofit rejects nulls in these maps. For example, common {"page":"1"} with
        // caller {"page":2,"q":null} gives {"page":"2"}.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (isAddCommonParams) {
            putNotNull(params, commonParameters);
        }
        if (maps != null) {
            putNotNull(params, maps);
        }
        return params;
    }

    private static void putNotNull(Map<String, String> params, Map<String, ?> maps) {
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            if (entry.getValue() != null) {
                // String.valueOf turns non-string values into their text form, so 2 becomes "2".
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    private ProgressDialog showLoading() {
        // A dialog needs a live Activity window, so an application context or a finishing Activity
        // means no dialog, even when loading is enabled.
        if (!isLoading || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("加载中...");
        // Touching outside the dialog does not close it; it closes only when the request finishes
        // or fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void dismissLoading(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * synchronized keeps two concurrent first calls from creating two clients.
     */
    private static synchronized OkHttpClient getDefaultOkHttpClient() {
        if (defaultOkHttpClient == null) {
            defaultOkHttpClient = new OkHttpClient();
        }
        return defaultOkHttpClient;
    }

    /**
     * 一次请求读出的结果
     */
    private static class Result {
        /**
         * For raw-body callers this holds a ResponseBody; otherwise it holds the Gson-decoded
         * object.
         */
        Object value;
        CoreBaseRetrofitCallBackResponse stateResponse;
        /**
         * Kept separate from resultCode because a null code is still reported when the response is
         * a JSON object.
         */
        boolean hasResultCode;
        String resultCode;
        String resultMsg;
    }

    public static class Builder {
        private final Context context;
        private OkHttpClient okHttpClient;
        private String baseUrl;
        /**
         * HashMap keeps no insertion order, so headers and common parameters are sent in no fixed
         * order.
         */
        private Map<String, String> headers = new HashMap<String, String>();
        private Map<String, String> commonParameters = new HashMap<String, String>();
        private boolean isLoading;
        private boolean isParseStateCode;
        /**
         * On by default: common parameters are merged into every request unless
         * addIsAddCommonParams(false) is called.
         */
        private boolean isAddCommonParams = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder client(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 每个请求都带的请求头; 值为 null 的不发送
         */
        public Builder addHeader(Map<String, String> headers) {
            // Entries with null values are skipped here. Same-named headers overwrite earlier
            // ones.
            putNotNull(this.headers, headers);
            return this;
        }

        /**
         * 每个请求都带的公共参数
         */
        public Builder addCommonParameters(Map<String, String> commonParameters) {
            // Null values are kept here; the query, form and multipart paths drop them later.
            this.commonParameters.putAll(commonParameters);
            return this;
        }

        /**
         * 请求期间是否显示 loading(context 为 Activity 时)
         */
        public Builder addLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        /**
         * 是否把返回解析成 CoreBaseRetrofitCallBackResponse 交给状态码回调
         */
        public Builder addParseStateCode(boolean isParseStateCode) {
            this.isParseStateCode = isParseStateCode;
            return this;
        }

        /**
         * 是否自动添加公共参数, 默认添加
         */
        public Builder addIsAddCommonParams(boolean isAddCommonParams) {
            this.isAddCommonParams = isAddCommonParams;
            return this;
        }

        /**
         * OkHttp 本身支持 https, 这里无需额外设置
         */
        public Builder addIsUseHttps(boolean isUseHttps) {
            // The argument is ignored and nothing changes.
            return this;
        }

        /**
         * 系统属性 velvimex.api.base 有值时, 用它替换 baseUrl
         */
        public CoreRetrofitClient build() {
            // A non-empty system property always wins over baseUrl(), so it must be set before
            // build to take effect.
            String apiBase = System.getProperty(API_BASE_PROPERTY);
            if (apiBase != null && apiBase.length() > 0) {
                baseUrl = apiBase;
            }
            // No converter factory is added, because the service uses only ResponseBody and
            // RequestBody, which Retrofit handles itself. All decoding happens in parse.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient != null ? okHttpClient : getDefaultOkHttpClient())
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return new CoreRetrofitClient(this, retrofit);
        }
    }
}
