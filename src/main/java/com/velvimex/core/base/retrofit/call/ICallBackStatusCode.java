/*
 * Receives the whole parsed envelope for each JSON-object response, only when the client was built
 * with addParseStateCode(true).
 */
package com.velvimex.core.base.retrofit.call;

/**
 * 状态码回调: 开启 addParseStateCode 的请求把解析好的通用返回对象交给这里
 */
public interface ICallBackStatusCode {
    void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse coreBaseRetrofitCallBackResponse);
}
