/*
 * Shows a list of car series that match a typed keyword. The list is fed by a presenter that this
 * fragment creates in init and hands to the list's adapter item. init also finds the status
 * fragment declared in the host activity's layout and passes it to the presenter, so the host
 * layout must include that fragment. Results reach the list through setDataList, and
 * searchSeriesByKeyWord starts each request.
 */
package com.velvimex.valuation.servicehall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.activity.AbsAdapterItem;
import com.velvimex.core.base.activity.AbsBaseListFragment;
import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.activitys.countcar.presenter.CarBrandSearchFragmentPresenter;
import com.velvimex.valuation.servicehall.fragment.adapter.CarBrandSearchSeriesAdapterItem;

import java.util.List;

public class CarBrandSearchFragment extends AbsBaseListFragment {
    /**
     * Page number sent with every request; it starts at 1 and nothing in this class changes it.
     */
    private int mPage = 1;
    private CarBrandSearchFragmentPresenter carBrandSearchFragmentPresenter;
    private CarBrandSearchShowFragment carBrandSearchShowFg;
    private String mKeyWord;
    private IBrandSearchSetUiListener mBrandSearchSetUiListener;

    public static CarBrandSearchFragment newInstance() {
        CarBrandSearchFragment carBrandSeriesFg = new CarBrandSearchFragment();
        return carBrandSeriesFg;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new CarBrandSearchSeriesAdapterItem(carBrandSearchFragmentPresenter.getCarBrandSelectManager());
    }

    public void setDataList(List list) {
        setData(list);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setFragmentStatus(3);
        carBrandSearchFragmentPresenter = new CarBrandSearchFragmentPresenter(this);
        // The lookup goes through the activity's fragment manager, not the child one; if no
        // fragment has this id, the presenter is given null.
        carBrandSearchShowFg = (CarBrandSearchShowFragment) getActivity().getSupportFragmentManager().
                findFragmentById(R.id.car_brand_search_show_fg);
        carBrandSearchFragmentPresenter.setCarBrandSearchShowFragment(carBrandSearchShowFg);
        getListView().setDividerHeight(0);
        setFragmentStatus(3);
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.car_brand_search_list;
    }

    @Override
    protected void onNoNetworkClick(View view) {
        super.onNoNetworkClick(view);
        setFragmentStatus(1);
    }

    public void setCarBrandSearchSetUiListener(IBrandSearchSetUiListener carBrandSearchSetUiListener) {
        this.mBrandSearchSetUiListener = carBrandSearchSetUiListener;
    }

    public IBrandSearchSetUiListener getCarBrandSearchSetUiListener() {
        return mBrandSearchSetUiListener;
    }

    public interface IBrandSearchSetUiListener {

        void setUiVisible(boolean state);

        void setListVisible(boolean state);
    }

    /**
     * Does nothing before init. The presenter gets the keyword stored by the previous call, then
     * the field takes the new one. A null or empty keyword updates the field but sends no request.
     */
    public void searchSeriesByKeyWord(String keyWord) {
        if (carBrandSearchFragmentPresenter != null) {
            carBrandSearchFragmentPresenter.setKeyWord(mKeyWord);
            mKeyWord = keyWord;
            if (!TextUtils.isEmpty(mKeyWord)) {
                carBrandSearchFragmentPresenter.request(keyWord, mPage);
            }

        }
    }
}
