/*
 * Event that carries either a Boolean through IBaseEvent or a public type code plus an object.
 */
package com.velvimex.valuation.mycyp.utils;

import com.velvimex.core.base.event.IBaseEvent;

public class JsMyBackEvent implements IBaseEvent<Boolean> {
    private Boolean data;

    public JsMyBackEvent(Boolean data) {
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

    public int EventType;
    public Object object;

    /**
     * This constructor leaves the Boolean data null.
     */
    public JsMyBackEvent( int EventType,Object object) {
        this.EventType=EventType;
        this.object=object;
    }
}
