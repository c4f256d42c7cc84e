/*
 * Wraps a list of CarLocationBean on a CYPBaseEntity; getData returns null until setData is
 * called.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class CarLocationBeanOut extends CYPBaseEntity {

    private List<CarLocationBean> Data;

    public List<CarLocationBean> getData() {
        return Data;
    }

    public void setData(List<CarLocationBean> Data) {
        this.Data = Data;
    }
}
