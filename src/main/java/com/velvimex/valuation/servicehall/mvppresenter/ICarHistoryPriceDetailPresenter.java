/*
 * Asks for the past sale price detail of one car by its id.
 */
package com.velvimex.valuation.servicehall.mvppresenter;

/**
 * 历史成交价详情
 */
public interface ICarHistoryPriceDetailPresenter {

    void requestHistoryPriceDetail(int carId);
}
