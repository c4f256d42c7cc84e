/*
 * Response carrying one page of 4S query records. Data is the FourSData list that
 * MaintenanceHistoryAdapter.appendData adds, and TraceId sits alongside as a string.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 4S 维保查询记录列表的返回, 一页记录在 Data 中
 */
public class FourSHistoryBean extends CYPBaseEntity {

    /**
     * May be null; appendData skips a null page.
     */
    private List<FourSData> Data;
    private String TraceId;

    public List<FourSData> getData() {
        return Data;
    }

    public void setData(List<FourSData> Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }
}
