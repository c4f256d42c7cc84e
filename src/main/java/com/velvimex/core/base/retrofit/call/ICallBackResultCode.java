/*
 * Receives the result code and message of every JSON-object response; either value is null when
 * the response has neither key for it.
 */
package com.velvimex.core.base.retrofit.call;

/**
 * 结果码回调: 每个成功返回的请求把返回体里的结果码和描述交给这里
 */
public interface ICallBackResultCode {
    void getCallBackResultCode(String resultCode, String resultMsg);
}
