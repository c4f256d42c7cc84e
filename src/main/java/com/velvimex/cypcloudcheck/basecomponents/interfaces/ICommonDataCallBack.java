/*
 * A generic two-way callback: onSuccess receives the typed result, and onFailure receives a
 * message plus the exception.
 */
package com.velvimex.cypcloudcheck.basecomponents.interfaces;

public interface ICommonDataCallBack<T> {
    void onSuccess(T t);

    void onFailure(String msg, Exception e);
}
