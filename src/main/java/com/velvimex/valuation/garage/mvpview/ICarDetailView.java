/*
 * Callbacks through which a view receives a car's basic detail bean.
 */
package com.velvimex.valuation.garage.mvpview;

import com.velvimex.valuation.garage.bean.CarDetailBasicBean;

public interface ICarDetailView {
    void callBackBase(CarDetailBasicBean bean);
    void requestFailed();
}
