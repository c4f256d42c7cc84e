/*
 * Holds the common response envelope: status code, result code, result description and a data
 * payload. CoreRetrofitClient fills it with Gson from each JSON-object response when state-code
 * parsing is on, and hands it to ICallBackStatusCode.
 */
package com.velvimex.core.base.retrofit.call;

/**
 * 接口通用返回对象: 状态码、结果码、结果描述和数据. 字段名与返回的 json 键一一对应.
 */
public class CoreBaseRetrofitCallBackResponse<T> {

    /**
     * Gson matches these capitalised field names to the JSON keys exactly, because the client's
     * Gson has no naming policy; a key spelled differently leaves the field null.
     */
    private String StatusCode;
    private String ResultCode;
    private String StateDescription;
    /**
     * The client deserialises with the raw class, so T is unknown there and a JSON object here
     * arrives as Gson's default map type, not a bean.
     */
    private T Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String stateDescription) {
        StateDescription = stateDescription;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
