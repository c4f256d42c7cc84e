/*
 * Response with the 4S query pay info. Data is a FourSShowInfo holding the amounts and the
 * voucher-coin state, and TraceId travels alongside as a string.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 4S 维保查询支付信息的返回, 金额和代金币信息在 Data 中
 */
public class FourSPayInfoBean extends CYPBaseEntity {

    private FourSShowInfo Data;
    private String TraceId;

    public FourSShowInfo getData() {
        return Data;
    }

    public void setData(FourSShowInfo Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }
}
