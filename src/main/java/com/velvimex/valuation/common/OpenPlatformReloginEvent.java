/*
 * Event that carries one Boolean payload. The payload is set in the constructor and can be
 * replaced through setData; the event holds no other state.
 */
package com.velvimex.valuation.common;

import com.velvimex.core.base.event.IBaseEvent;

/**
 * 开放平台二次登录事件
 */

public class OpenPlatformReloginEvent implements IBaseEvent<Boolean> {
    private Boolean data;

    public OpenPlatformReloginEvent(Boolean data) {
        this.data = data;
    }

    @Override
    public Boolean getData() {
        return data;
    }

    @Override
    public void setData(Boolean data) {
        this.data=data;
    }
}
