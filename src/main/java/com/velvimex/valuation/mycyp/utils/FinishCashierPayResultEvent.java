/*
 * Event with a single Integer payload, given at construction and exposed through the IBaseEvent
 * getter and setter.
 */
package com.velvimex.valuation.mycyp.utils;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * 支付结果页返回来源页，关闭收银台
 */
public class FinishCashierPayResultEvent implements IBaseEvent<Integer> {

    private Integer data;

    public FinishCashierPayResultEvent(Integer data) {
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
