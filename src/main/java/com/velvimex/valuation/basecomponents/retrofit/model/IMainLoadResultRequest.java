/*
 * Sends a request named by an action with string parameters and reports the outcome to an
 * IMainLoadResultCallBack.
 */
package com.velvimex.valuation.basecomponents.retrofit.model;

import java.util.Map;

public interface IMainLoadResultRequest<T> {
    void sendLoadResultRequest(String action, Map<String, String> mParameter, IMainLoadResultCallBack iMainLoadResultCallBack);
}
