/*
 * Shows a status page that reflects network state: status 3 when a connection is present at init
 * or on retry, status 5 otherwise. A retry tap with a connection also asks the registered listener
 * to reload.
 */
package com.velvimex.valuation.servicehall.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.valuation.R;

public class CarBrandSearchShowFragment extends AbsBaseFragment {

    private IReNetWorkListener mIReNetWorkListener;

    public void setIReNetWorkListener(IReNetWorkListener iReNetWorkListener) {
        this.mIReNetWorkListener = iReNetWorkListener;
    }

    public interface IReNetWorkListener{
        public void requestReLoad();
    }

    public static CarBrandSearchShowFragment newInstance() {
        CarBrandSearchShowFragment carBrandSearchFragment = new CarBrandSearchShowFragment();
        return carBrandSearchFragment;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Checked once at init; later connectivity changes are seen only when the user taps retry.
        if (NetUtil.isConnnected()) {
            setFragmentStatus(3);
        } else {
            setFragmentStatus(5);
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.car_brand_search_show_layout;
    }

    @Override
    protected void onNoNetworkClick(View view) {
        if (NetUtil.isConnnected()) {
            setFragmentStatus(3);
            // Throws a NullPointerException if setIReNetWorkListener was never called; without a
            // connection the listener is not used.
            mIReNetWorkListener.requestReLoad();
        } else {
            setFragmentStatus(5);
        }
    }
}
