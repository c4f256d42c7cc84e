/*
 * Adds a CarHistoryPriceDetailBean in Data to the common CYPBaseEntity response fields. Data is
 * null until set.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 历史成交价详情的返回, 详情在 Data 中
 */
public class CarHistoryPriceDetailEntity extends CYPBaseEntity {

    private CarHistoryPriceDetailBean Data;

    public CarHistoryPriceDetailBean getData() {
        return Data;
    }

    public void setData(CarHistoryPriceDetailBean Data) {
        this.Data = Data;
    }
}
