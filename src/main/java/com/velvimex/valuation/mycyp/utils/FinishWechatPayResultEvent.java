/*
 * Event holding a single Integer payload, set when built and accessed through the IBaseEvent
 * getData and setData pair.
 */
package com.velvimex.valuation.mycyp.utils;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * 微信支付完成，关闭收银台
 */
public class FinishWechatPayResultEvent implements IBaseEvent<Integer> {

    private Integer data;

    public FinishWechatPayResultEvent(Integer data) {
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
