/*
 * Fetches the brand series most often searched in a city and hands them to the hot-search
 * fragment, with no loading dialog; a result code of 0 shows the data, and anything else, or a
 * failed request, switches the fragment to its error UI.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.api;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchHotFragment;
import com.velvimex.valuation.servicehall.models.bean.CarBrandLikeBean;

/**
 * 热门搜索: 所选城市里搜索较多的品牌车系
 */
public class CarBrandLikeRequest extends BaseRetrofitRequest<CarBrandSearchHotFragment, CarBrandLikeBean> {

    public CarBrandLikeRequest(CarBrandSearchHotFragment reference) {
        super(reference);
    }

    /**
     * @param city 城市, 为空时不限城市
     */
    public void requestBrandLike(String city) {
        // putParam drops a null or empty city, so no cityName is added; because the map persists,
        // a later call with an empty city still sends the city from an earlier call.
        putParam("cityName", city);
        request(map);
    }

    @Override
    protected boolean isLoading() {
        return false;
    }

    @Override
    protected void onSuccess(CarBrandSearchHotFragment fragment, CarBrandLikeBean carBrandLikeBean) {
        // Nothing is updated once the fragment has been collected.
        if (fragment == null) {
            return;
        }
        // A null bean and any non-zero result code both show the error UI, the same as a network
        // failure.
        if (carBrandLikeBean != null && carBrandLikeBean.getResultCode() == 0) {
            fragment.setHotSearchInfo(carBrandLikeBean.getData());
        } else {
            fragment.setDataErrorUI();
        }
    }

    @Override
    protected void onFailure(CarBrandSearchHotFragment fragment, String msg) {
        if (fragment != null) {
            fragment.setDataErrorUI();
        }
    }

    @Override
    protected BaseRetrofitRequest getReqtestInstance() {
        // Returns itself, so the base callback dispatches to this class's own onSuccess and
        // onFailure.
        return this;
    }

    @Override
    protected String getAction() {
        return CYPApplication.getApplication().getString(R.string.get_car_brand_like);
    }

    @Override
    protected Class getDataType() {
        return CarBrandLikeBean.class;
    }
}
