/*
 * Event carrying one Boolean, read and replaced through the IBaseEvent getter and setter; the
 * value may be null.
 */
package com.velvimex.valuation.jsbridgewv.utils;

import com.velvimex.core.base.event.IBaseEvent;

public class JsPicEvent implements IBaseEvent<Boolean> {
    private Boolean data;

    public JsPicEvent(Boolean data) {
        this.data = data;
    }

    @Override
    public Boolean getData() {
        return data;
    }

    @Override
    public void setData(Boolean data) {
        this.data = data;
    }
}
