/*
 * onSuccess receives the result string; onFailure receives a message and an exception, which
 * MainLoadResultImpl passes as null.
 */
package com.velvimex.valuation.basecomponents.retrofit.model;

public interface IMainLoadResultCallBack {
    void onSuccess(String bean);

    void onFailure(String msg, Exception e);
}
