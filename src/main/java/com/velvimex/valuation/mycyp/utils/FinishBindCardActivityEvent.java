/*
 * Event carrying one Integer payload, set by the constructor and read or replaced through
 * IBaseEvent's getData and setData.
 */
package com.velvimex.valuation.mycyp.utils;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * 绑卡完成，关闭绑卡页面
 */
public class FinishBindCardActivityEvent implements IBaseEvent<Integer> {

    private Integer data;

    public FinishBindCardActivityEvent(Integer data) {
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
