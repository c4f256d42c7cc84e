/*
 * Page that shows one car's past sale price detail and switches between loading, empty, content,
 * error and no-network states by number.
 */
package com.velvimex.valuation.servicehall.mvpview;

import com.velvimex.valuation.servicehall.models.bean.CarHistoryPriceDetailBean;

/**
 * 历史成交价详情页面
 */
public interface ICarHistoryPriceDetailFview {

    void showCarHistoryPriceDetailData(CarHistoryPriceDetailBean carHistoryPriceDetailBean);

    /**
     * 页面状态: 1 加载中, 2 空数据, 3 内容, 4 出错, 5 无网络
     */
    void setFragmentStatus(int status);
}
