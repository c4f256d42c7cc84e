/*
 * Typed callback: onSuccess receives the response, and onFailure receives a message and an
 * exception.
 */
package com.velvimex.valuation.publicbusiness.interfaces;

/**
 * 通用数据回调
 */
public interface ICommonDataCallBack<T> {

    void onSuccess(T response);

    void onFailure(String errorMsg, Exception e);
}
