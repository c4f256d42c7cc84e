/*
 * Response listing the city's hot-search brand and series names as plain strings in Data.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 热门搜索的品牌车系 (按城市)
 */
public class CarBrandLikeBean extends CYPBaseEntity {

    private List<String> Data;

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> Data) {
        this.Data = Data;
    }
}
