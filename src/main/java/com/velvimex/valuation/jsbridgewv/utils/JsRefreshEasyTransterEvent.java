/*
 * Event carrying a single Boolean through the IBaseEvent getter and setter; setData can replace
 * the constructor's value later.
 */
package com.velvimex.valuation.jsbridgewv.utils;

import com.velvimex.core.base.event.IBaseEvent;

public class JsRefreshEasyTransterEvent implements IBaseEvent<Boolean> {

    private Boolean data;

    public JsRefreshEasyTransterEvent(Boolean data) {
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
