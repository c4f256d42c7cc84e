/*
 * Requests a car's basic details by report code and evaluation number.
 */
package com.velvimex.valuation.garage.presenter;

public interface ICarDetailPresenter  {
    void getCarDetailBaseinfo(String reportCode ,String evaluationNo);
}
