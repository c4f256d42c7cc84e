/*
 * Carries a work-order push's car and raw JsonData over EventBus when the app is in the foreground
 * but the user is not online, so a subscriber receives both values together.
 */
package com.velvimex.valuation.publicbusiness.getui;

import com.velvimex.core.base.event.IBaseEvent;

public class GeTuiLoginEvent implements IBaseEvent<GeTuiCarInfo.CarInfoBean> {

    private GeTuiCarInfo.CarInfoBean data;

    private String jsonData;


    public GeTuiLoginEvent(GeTuiCarInfo.CarInfoBean data, String jsonDatat) {
        this.data = data;
        this.jsonData = jsonDatat;
    }

    @Override
    public GeTuiCarInfo.CarInfoBean getData() {
        return data;
    }

    @Override
    public void setData(GeTuiCarInfo.CarInfoBean data) {
        this.data = data;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
