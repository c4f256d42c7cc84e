/*
 * Drives the city picker. The left pinned-header list shows the provinces, with "全国" and the hot
 * cities in its header area; tapping a province fills the right list with its cities. Choosing a
 * city, a hot city or "全国" writes the choice to CarSourceActivity.mCity and finishes the screen.
 * setView must run before requestCityResion, which uses the left list and the hot grid that
 * setView stores. Regions and hot cities come from one GET, the visibility states and the right
 * list's slide-in go through setShowhide, and the selected positions are kept in static fields.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.view.BaseGridView;
import com.velvimex.valuation.basecomponents.view.PinnedHeaderListView;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceActivity;
import com.velvimex.valuation.servicehall.adapters.CityFilterAdapter;
import com.velvimex.valuation.servicehall.models.bean.CityRegionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市: 左侧省份列表 (头部为 "全国" 和热门城市), 点省份在右侧列出其城市;
 * 选中的城市写入 CarSourceActivity.mCity ("全国" 为不限城市) 后关闭页面
 */
public class CityFilterPresenter extends CYPBasePresenter<CityFilterPresenter.ICityFilter> {

    public interface ICityFilter {
        void finishActivity();

        /**
         * 选中 "全国"
         */
        void setAnyCarVisiable();

        /**
         * 显示右侧城市列表
         */
        void setSinCarVisiable();

        /**
         * 收起右侧城市列表
         */
        void setRepCarVisiable();

        /**
         * 选中热门城市
         */
        void setHotCarVisiable();

        /**
         * 滚动收起右侧城市列表
         */
        void setScrollCarVisiable();

        /**
         * 右侧城市列表滑入的动画
         */
        void setSeriesAnimation(Animation animation);

        /**
         * 当前为 "全国" 时的背景
         */
        void setBackgroudDefault();
    }

    /**
     * setShowhide 的类型
     */
    private static final int SHOW_HOT = 101;
    private static final int SHOW_ANY = 102;
    private static final int SHOW_CITY = 103;
    private static final int HIDE_CITY = 104;
    private static final int SCROLL_HIDE_CITY = 105;

    /**
     * 当前选中的省份位置和城市位置 (-1 为没有)
     */
    public static int tEaraPosition = -1;
    /**
     * Set from a tap on the right list to that city's index within the current province.
     */
    public static int tBlockPosition = -1;

    /**
     * 右侧城市列表的动画是否正在进行
     */
    public boolean bEndAnimation = false;

    private ListView mRightListView;
    private PinnedHeaderListView mLeftListView;
    private BaseGridView mHotGridView;
    private CityFilterAdapter mCityFilterAdapter;
    private ArrayAdapter<String> mCityAdapter;
    /**
     * Replaced only when a response carries regions, so a response without regions keeps the
     * previous list, which at first is empty.
     */
    private List<CityRegionBean.RegionBean> mRegions = new ArrayList<>();

    public CityFilterPresenter(Context context) {
        super(context);
        // Static fields survive from one picker to the next, so both are reset each time a
        // presenter is created.
        tEaraPosition = -1;
        tBlockPosition = -1;
    }

    public void setView(ListView rightListView, PinnedHeaderListView leftListView, BaseGridView hotGridView) {
        mRightListView = rightListView;
        mLeftListView = leftListView;
        mHotGridView = hotGridView;
        mLeftListView.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.lv_item_city_filter_letter, mLeftListView, false));
        // A mutable ArrayList is needed because resetCityInfoList calls clear and addAll, which
        // fail on a fixed-size list.
        mCityAdapter = new ArrayAdapter<>(mContext, R.layout.lv_item_city_filter_city, new ArrayList<String>());
        mRightListView.setAdapter(mCityAdapter);
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded before selectCity finishes the screen.
                tBlockPosition = position;
                selectCity(mCityAdapter.getItem(position));
            }
        });
    }

    /**
     * 加载省份和热门城市
     */
    public void requestCityResion(final CityFilterAdapter.OnScrollHideListener onScrollHideListener,
                                  CityFilterAdapter.OnItemClickListener onItemClickListener) {
        mCityFilterAdapter = new CityFilterAdapter(mContext, onItemClickListener);
        // The adapter is given the header count because ListView positions count the header views
        // first.
        mCityFilterAdapter.setHeaderCount(mLeftListView.getHeaderViewsCount());
        mLeftListView.setAdapter(mCityFilterAdapter);
        mLeftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll started by touch hides the city list; flings and the idle state do
                // not.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    onScrollHideListener.onScrollHide();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header is updated on every scroll step from the first visible
                // position.
                mLeftListView.configureHeaderView(firstVisibleItem);
            }
        });
        // Sends no parameters: the whole region tree and the hot-city list come in one response,
        // with the loading dialog shown.
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().executeGet(mContext.getString(R.string.get_city_region),
                new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CityRegionBean>() {
                    @Override
                    public void onSucceess(CityRegionBean bean) {
                        // Skips the update when no view is attached.
                        if (mView == null) {
                            return;
                        }
                        // A null bean, a non-zero code or missing data only shows a toast and
                        // leaves the lists as they were.
                        if (bean == null || bean.getResultCode() != 0 || bean.getData() == null) {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.require_network_err));
                            return;
                        }
                        if (bean.getData().getRegions() != null) {
                            mRegions = bean.getData().getRegions();
                        }
                        // The adapter gets mRegions, the same list that resetCityInfoList and
                        // getCityChildList read, so province positions match across them.
                        mCityFilterAdapter.setData(mRegions);
                        // A final local, so the click listener indexes the same list the grid
                        // shows; null becomes an empty grid.
                        final List<String> hotCities = bean.getData().getHotCities() != null
                                ? bean.getData().getHotCities() : new ArrayList<String>();
                        mHotGridView.setAdapter(new ArrayAdapter<>(mContext, R.layout.lv_item_city_filter_hot, hotCities));
                        mHotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Highlights the hot city first, then selects it, which closes the
                                // screen.
                                setShowhide(SHOW_HOT);
                                selectCity(hotCities.get(position));
                            }
                        });
                        // An empty city means "全国" is the current choice, so its default
                        // background is shown.
                        if (TextUtils.isEmpty(CarSourceActivity.mCity)) {
                            mView.setBackgroudDefault();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView != null) {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.net_error_prompt));
                        }
                    }
                });
    }

    public CityFilterAdapter getCityFilterAdapter() {
        return mCityFilterAdapter;
    }

    /**
     * 省份列表的数据 (每个省份带其城市)
     */
    public List<CityRegionBean.RegionBean> getCityChildList() {
        return mRegions;
    }

    /**
     * @param type 101 选中热门城市, 102 选中全国, 103 显示右侧城市列表, 104 收起, 105 滚动时收起
     */
    public void setShowhide(int type) {
        // Any other type does nothing.
        switch (type) {
            case SHOW_HOT:
                mView.setHotCarVisiable();
                break;
            case SHOW_ANY:
                mView.setAnyCarVisiable();
                // Selecting null stores no city, which means nationwide, and closes the screen.
                selectCity(null);
                break;
            case SHOW_CITY:
                mView.setSinCarVisiable();
                // Slides the right list in from one full width to its right to its final place,
                // over 250 ms.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(250);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        bEndAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bEndAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mView.setSeriesAnimation(animation);
                mRightListView.startAnimation(animation);
                break;
            case HIDE_CITY:
                mView.setRepCarVisiable();
                break;
            case SCROLL_HIDE_CITY:
                // A scroll hide runs the scroll-specific change and then the normal hide.
                mView.setScrollCarVisiable();
                mView.setRepCarVisiable();
                break;
        }
    }

    /**
     * 右侧列出该省份的城市
     */
    public void resetCityInfoList(int position) {
        mCityAdapter.clear();
        // position must be a valid index into mRegions; e.g. before the response arrives the list
        // is empty and any call throws IndexOutOfBoundsException.
        mCityAdapter.addAll(mRegions.get(position).getCities());
    }

    /**
     * 选中的省份高亮
     */
    public void updateListView(int position) {
        mCityFilterAdapter.setSelectedPosition(position);
    }

    public void setCurrentSelectPosition(int blockPosition, int earaPosition) {
        // Both static positions are overwritten without range checks; -1 means none.
        tBlockPosition = blockPosition;
        tEaraPosition = earaPosition;
    }

    /**
     * 选定城市 (null 为全国), 关闭页面
     */
    private void selectCity(String city) {
        // The car-series search reads this static when it builds its next request.
        CarSourceActivity.mCity = city;
        // Called on every selection path, so each choice closes the picker.
        mView.finishActivity();
    }
}
