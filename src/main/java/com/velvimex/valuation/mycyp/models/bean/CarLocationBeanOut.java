/*
 * Reply wrapper whose Data list SignModel.parse returns to callers.
 */
package com.velvimex.valuation.mycyp.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 省、市、区县或看车点列表的返回, 没有数据时 Data 为 null
 */
public class CarLocationBeanOut extends CYPBaseEntity {

    /**
     * Gson reads the JSON key Data into this exact field name.
     */
    private List<CarLocationBean> Data;

    public List<CarLocationBean> getData() {
        return Data;
    }

    public void setData(List<CarLocationBean> Data) {
        this.Data = Data;
    }
}
