/*
 * Event that carries a Bundle through the IBaseEvent interface, with the data settable after
 * construction.
 */
package com.velvimex.valuation.mycyp.utils;

import android.os.Bundle;

import com.velvimex.core.base.event.IBaseEvent;

public class GotoCashierEvent  implements IBaseEvent<Bundle>{

    private Bundle data;

    public GotoCashierEvent(Bundle data) {
        this.data = data;
    }

    @Override
    public Bundle getData() {
        return data;
    }

    @Override
    public void setData(Bundle data) {
        this.data = data;
    }
}
