/*
 * Event wrapping one Integer value, passed in the constructor and read or changed through getData
 * and setData.
 */
package com.velvimex.valuation.mycyp.utils;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * 银联支付完成，关闭收银台
 */
public class FinishUnionPayResultEvent implements IBaseEvent<Integer> {

    private Integer data;

    public FinishUnionPayResultEvent(Integer data) {
        this.data = data;
    }

    @Override
    public Integer getData() {
        return data;
    }

    @Override
    public void setData(Integer data) {
        this.data = data;
    }
}
