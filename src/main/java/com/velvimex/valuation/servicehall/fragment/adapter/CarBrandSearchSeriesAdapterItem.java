/*
 * One row of the series search results, driven by AbsAdapterItem. init receives the row view,
 * finds its text views and installs the click listener. bindData then fills the row. The click
 * reports whichever bean was bound last, so rebinding a recycled row also changes what a tap
 * selects.
 */
package com.velvimex.valuation.servicehall.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.velvimex.core.base.activity.AbsAdapterItem;
import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.activitys.countcar.presenter.CarBrandSearchFragmentPresenter;
import com.velvimex.valuation.servicehall.models.bean.CarSeriesSearchBean;

/**
 * 车系搜索结果的一行: 车系、排量、变速箱和在售数量, 点击交给 CarBrandSelectManager
 */
public class CarBrandSearchSeriesAdapterItem extends AbsAdapterItem<CarSeriesSearchBean.DataBean> {

    private CarBrandSearchFragmentPresenter.CarBrandSelectManager mCarBrandSelectManager;
    private View mItemView;
    private TextView mNameTv;
    private TextView mAmountTv;
    /**
     * The last bound bean. It is null before the first bindData, so an earlier click would pass
     * null.
     */
    private CarSeriesSearchBean.DataBean mBean;

    public CarBrandSearchSeriesAdapterItem(CarBrandSearchFragmentPresenter.CarBrandSelectManager carBrandSelectManager) {
        mCarBrandSelectManager = carBrandSelectManager;
    }

    @Override
    public void init(View convertView) {
        mItemView = convertView;
        mNameTv = (TextView) convertView.findViewById(R.id.car_brand_search_series_name_tv);
        mAmountTv = (TextView) convertView.findViewById(R.id.car_brand_search_series_amount_tv);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarBrandSelectManager.onSelected(mBean);
            }
        });
    }

    @Override
    public int getItemLayout() {
        return R.layout.car_brand_search_series_item;
    }

    @Override
    public void bindData(CarSeriesSearchBean.DataBean bean) {
        mBean = bean;
        // Joined with single spaces as brand, cc, gear. Java string concatenation writes a null
        // field as "null".
        mNameTv.setText(bean.getBrand() + " " + bean.getCc() + " " + bean.getGear());
        // The int amount is formatted into the car_source_count_unit string resource.
        mAmountTv.setText(mItemView.getContext().getString(R.string.car_source_count_unit, bean.getAmount()));
    }
}
