package com.velvimex.core.base.event;

/**
 * Event posted on the event bus that carries one data value of type T.
 */
public interface IBaseEvent<T> {

    T getData();

    void setData(T data);
}
