/*
 * Declares the generic endpoints behind CoreRetrofitClient: query GET, form POST, raw-body POST
 * and multipart upload. Each takes the full or relative address through @Url plus a header map,
 * and returns the unconverted ResponseBody, so decoding is left to the client. Retrofit rejects
 * null values in these maps, so callers strip nulls first.
 */
package com.velvimex.core.base.retrofit.net;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口: 地址由调用方给出(相对 baseUrl 或完整地址), 返回原始的响应体
 */
public interface CoreBaseApiService {

    /**
     * Map entries become URL-encoded query parameters appended to the given address.
     */
    @GET
    Observable<ResponseBody> executeGet(@Url String url,
                                        @HeaderMap Map<String, String> headers,
                                        @QueryMap Map<String, String> maps);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePost(@Url String url,
                                         @HeaderMap Map<String, String> headers,
                                         @FieldMap Map<String, String> maps);

    /**
     * The body is sent as given; its media type comes from the RequestBody itself.
     */
    @POST
    Observable<ResponseBody> executePostBody(@Url String url,
                                             @HeaderMap Map<String, String> headers,
                                             @Body RequestBody body);

    /**
     * Each map key is used as the part's name in the multipart body.
     */
    @Multipart
    @POST
    Observable<ResponseBody> upload(@Url String url,
                                    @HeaderMap Map<String, String> headers,
                                    @PartMap Map<String, RequestBody> parts);
}
