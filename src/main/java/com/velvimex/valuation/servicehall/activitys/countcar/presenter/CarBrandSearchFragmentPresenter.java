/*
 * Searches car series by keyword in the city held in CarSourceActivity.mCity and feeds the results
 * to CarBrandSearchFragment's list. request sends a GET with keyWord, page and cityName. On
 * success it hands the list to the fragment and tells the UI listener whether to show it; on
 * failure it shows the offline state in the show fragment when one is set and there is no
 * connection, and a toast otherwise. Choosing a result saves the brand to search history and opens
 * the summary screen. mKeyWord changes only through setKeyWord, so callers must update it for the
 * clear-on-new-keyword check to work.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.NumberSummaryActivity;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchFragment;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchShowFragment;
import com.velvimex.valuation.servicehall.models.bean.CarSeriesSearchBean;
import com.velvimex.valuation.servicehall.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系搜索: 按关键字查询车系 (车系、排量、变速箱) 及在售数量, 结果交给 CarBrandSearchFragment 的列表
 */
public class CarBrandSearchFragmentPresenter {

    private CarBrandSearchFragment mFragment;
    private CarBrandSearchShowFragment mCarBrandSearchShowFragment;
    private CarBrandSelectManager mCarBrandSelectManager;

    /**
     * 上一次搜索的关键字
     */
    private String mKeyWord;

    public CarBrandSearchFragmentPresenter(CarBrandSearchFragment fragment) {
        mFragment = fragment;
        mCarBrandSelectManager = new CarBrandSelectManager(fragment.getActivity());
    }

    public CarBrandSelectManager getCarBrandSelectManager() {
        return mCarBrandSelectManager;
    }

    public void setCarBrandSearchShowFragment(CarBrandSearchShowFragment carBrandSearchShowFragment) {
        mCarBrandSearchShowFragment = carBrandSearchShowFragment;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * 搜索车系; 关键字与上一次不同时先清空列表, 不显示上一次的结果
     */
    public void request(String keyWord, int page) {
        // Compares with the keyword stored by setKeyWord, not the one last requested, because
        // request never updates mKeyWord; e.g. after setKeyWord("a"), every request("b", 1) clears
        // the list until setKeyWord("b") is called.
        if (!TextUtils.equals(keyWord, mKeyWord)) {
            mFragment.setDataList(new ArrayList());
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);
        params.put("page", page + "");
        // The city is read when the request is sent; it is null after "全国" is chosen in the city
        // filter, and that null is put into the map as is.
        params.put("cityName", CarSourceActivity.mCity);
        // Captured now for the toasts and strings in the callbacks.
        final Activity activity = mFragment.getActivity();
        RetrofitClinetImpl.getInstance(activity).newRetrofitClient().executeGet(activity.getString(R.string.search_car_series),
                params, new CoreRetrofitClient.ResponseCallBack<CarSeriesSearchBean>() {
                    @Override
                    public void onSucceess(CarSeriesSearchBean bean) {
                        // Once the fragment has no activity the screen is gone, so the result is
                        // dropped.
                        if (mFragment.getActivity() == null) {
                            return;
                        }
                        // A non-zero result code is handled like an error: it shows a toast and
                        // passes nothing to the list.
                        if (bean == null || bean.getResultCode() != 0) {
                            DialogUtils.showToast(activity, activity.getString(R.string.require_network_err));
                            return;
                        }
                        // Null data becomes an empty list, so the fragment still gets a list and
                        // the listener is told to hide the results.
                        List<CarSeriesSearchBean.DataBean> list = bean.getData() == null
                                ? new ArrayList<CarSeriesSearchBean.DataBean>() : bean.getData();
                        mFragment.setDataList(list);
                        if (mFragment.getCarBrandSearchSetUiListener() != null) {
                            mFragment.getCarBrandSearchSetUiListener().setListVisible(list.size() > 0);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mFragment.getActivity() == null) {
                            return;
                        }
                        // 没有网络时在搜索结果区域显示无网络提示, 点击后重新搜索
                        if (!NetUtil.isConnnected() && mCarBrandSearchShowFragment != null) {
                            mCarBrandSearchShowFragment.setFragmentStatus(5);
                            if (mFragment.getCarBrandSearchSetUiListener() != null) {
                                mFragment.getCarBrandSearchSetUiListener().setListVisible(true);
                            }
                        } else {
                            DialogUtils.showToast(activity, activity.getString(R.string.net_error_prompt));
                        }
                    }
                });
    }

    /**
     * 选中一个搜索结果: 记入搜索历史, 打开该车系的车源汇总
     */
    public static class CarBrandSelectManager {
        private Activity mActivity;

        public CarBrandSelectManager(Activity activity) {
            mActivity = activity;
        }

        /**
         * Only the brand is saved to history; brand, displacement and gearbox are then passed,
         * together with the current city, to the summary screen.
         */
        public void onSelected(CarSeriesSearchBean.DataBean bean) {
            SearchHistoryUtils.save(mActivity, bean.getBrand());
            NumberSummaryActivity.startIntentNumSummaryAct(mActivity, bean.getBrand(), bean.getCc(), bean.getGear(), CarSourceActivity.mCity);
        }
    }
}
