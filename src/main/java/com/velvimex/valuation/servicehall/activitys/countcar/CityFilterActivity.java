/*
 * Shows a city picker built from an area list with a hot-city grid header, a detail list on the
 * right, and a letter side bar for jumping. onCreate looks up the views, fills the header from the
 * app's stored location, builds the list header, then hands both lists and the grid to the
 * presenter. After that it asks the presenter to load regions with this class's scroll and item
 * listeners. The presenter drives panel visibility through the ICityFilter callbacks here, using
 * shared static positions on CityFilterPresenter to track the selected area.
 */
package com.velvimex.valuation.servicehall.activitys.countcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.valuation.basecomponents.view.BaseGridView;
import com.velvimex.valuation.basecomponents.view.PinnedHeaderListView;
import com.velvimex.valuation.basecomponents.view.SideBarLetter;
import com.velvimex.valuation.servicehall.activitys.countcar.presenter.CityFilterPresenter;
import com.velvimex.valuation.servicehall.adapters.CityFilterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class CityFilterActivity extends CypMvpBaseActivity<CityFilterPresenter.ICityFilter,
        CityFilterPresenter> implements CityFilterPresenter.ICityFilter {

    /**
     * Trace unit field read by the NBS instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_city_filter;
    }

    private CityFilterPresenter cityFilterPresenter;
    private TextView cityFliterLocationTv;
    private PinnedHeaderListView leftListView;
    private ListView rightListView;
    private BaseGridView mBaseGridView;
    private TextView viewTvBrand;//选择品牌
    private LinearLayout viewLlSeries;
    private SideBarLetter mSideBarLetter;//字母索引
    private TextView viewTvLetter;
    private TextView conditionTvLeft;
    private TextView mTitleTv;
    private ImageView mBackIv,mRightIv;
    private String showString = "";

    @Override
    protected void init() {
        setToolBarVisible(false);
    }
    @Override
    public CityFilterPresenter initPresenter() {
        // Kept in a field because the listeners below call the presenter through this reference.
        cityFilterPresenter = new CityFilterPresenter(this);
        return cityFilterPresenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters here. initLvHeaderView needs leftListView from findViewByID. It also
        // creates mBaseGridView and conditionTvLeft, which setView and requestCityResion use, so
        // it must run before both.
        findViewByID();
        initCityFilterView();
        initLvHeaderView();
        initSideBarLetter();
        setListener();
        presenter.setView(rightListView, leftListView, mBaseGridView);
        requestCityResion();
        NBSTraceEngine.exitMethod();
    }

    private void findViewByID() {
        cityFliterLocationTv = (TextView) findViewById(R.id.city_fliter_location_tv);
        leftListView = (PinnedHeaderListView) findViewById(R.id.condition_lv_brand);
        rightListView = (ListView) findViewById(R.id.condition_lv_right);
        viewTvBrand = (TextView) findViewById(R.id.view_tv_brand);
        viewLlSeries = (LinearLayout) findViewById(R.id.view_ll_series);
        mSideBarLetter = (SideBarLetter) findViewById(R.id.view_sbl_letter);
        viewTvLetter = (TextView) findViewById(R.id.view_tv_letter);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_mycyp_back);
        mRightIv = (ImageView) findViewById(R.id.iv_image2);
    }

    private void setListener() {
        // The right icon acts as the close button and finishes the activity.
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 顶部布局 位置展示当前城市
     */
    private void initCityFilterView() {
        // A missing location, a null city or an empty city all fall back to the default label. For
        // example, with no location fix the text shows "北京".
        BDLocation location = getCYPApplication().getLocation();
        String province = null;
        String city;

        if (location != null && location.getProvince() != null) {
            province = location.getProvince();
        }
        if (location == null) {
            city = "";
        } else if (location.getCity() == null) {
            city = "";
        } else {
            city = location.getCity();
        }
        if (!TextUtils.isEmpty(city)) {
            cityFliterLocationTv.setText(city);
        } else {
            cityFliterLocationTv.setText("北京");
        }
        mTitleTv.setText("选择城市");
        // The back arrow is hidden and the right icon is set to a white close icon, whose handler
        // is attached in setListener.
        mBackIv.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.close_icon_white);

    }


    /**
     * 初始化左listView 的头部
     */
    private void initLvHeaderView() {
        // The header is inflated with leftListView as parent only for layout params and is not
        // attached; addHeaderView then adds it as header row 0.
        View headerViews = LayoutInflater.from(this).inflate(R.layout.lv_item_city_filter_header_view, leftListView, false);
        mBaseGridView = (BaseGridView) headerViews.findViewById(R.id.view_gv_hot);
        conditionTvLeft = (TextView) headerViews.findViewById(R.id.condition_tv_any);

        leftListView.addHeaderView(headerViews);
    }

    /**
     * 字母索引标记
     */
    private void initSideBarLetter() {
        mSideBarLetter.setTextView(viewTvLetter);
        mSideBarLetter.setOnTouchingLetterChangedListener(new SideBarLetter.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Empty letters are ignored. Otherwise the first character is mapped through the
                // adapter to a section position.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (s.length() > 0) {
                    int position = cityFilterPresenter.getCityFilterAdapter().getPositionForSection(s.charAt(0));
                    // +1 skips the list header view
                    if (position != -1) {
                        leftListView.setSelection(position + 1);
                    } else {
                        // A letter with no matching section scrolls back to the top, which shows
                        // the header.
                        leftListView.setSelection(0);
                    }
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    private void requestCityResion() {
        // The presenter receives this class's scroll and item listeners. Their code runs against
        // the visibility state set by the callbacks below.
        cityFilterPresenter.requestCityResion(new OnScrollListener(), new OnItemClickListener());
        //左侧listView 单击事件
        conditionTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap on the header's "any" item sends code 102 to the presenter, which decides
                // which visibility callback follows.
                cityFilterPresenter.setShowhide(102);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    @Override
    public void setAnyCarVisiable() {
        // The "any" item is highlighted and the right list, brand label and series panel are
        // hidden, leaving the letter bar for navigation.
        conditionTvLeft.setBackgroundResource(R.drawable.choose_item_selected_default);
        rightListView.setVisibility(View.GONE);
        viewTvBrand.setVisibility(View.GONE);
        viewLlSeries.setVisibility(View.GONE);
        // 字母索引可见  移动时显示字母
        mSideBarLetter.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSinCarVisiable() {
        conditionTvLeft.setBackgroundResource(R.color.white);
        viewTvBrand.setVisibility(View.VISIBLE);
        viewLlSeries.setVisibility(View.VISIBLE);
        rightListView.setVisibility(View.VISIBLE);
        // 字母索引不见
        mSideBarLetter.setVisibility(View.GONE);
    }


    @Override
    public void setRepCarVisiable() {
        // Same layout as setAnyCarVisiable, but the "any" item's background is left unchanged.
        rightListView.setVisibility(View.GONE);
        viewTvBrand.setVisibility(View.GONE);
        viewLlSeries.setVisibility(View.GONE);
        mSideBarLetter.setVisibility(View.VISIBLE);
    }


    @Override
    public void setHotCarVisiable() {
        // Resets the shared static selection to area 0 with no block selected (-1) before the hot
        // layout is shown.
        CityFilterPresenter.tEaraPosition = 0;
        CityFilterPresenter.tBlockPosition = -1;
        conditionTvLeft.setBackgroundResource(R.color.white);
        rightListView.setVisibility(View.GONE);
        viewTvBrand.setVisibility(View.GONE);
        viewLlSeries.setVisibility(View.GONE);
        // 字母索引可见  移动时显示字母
        mSideBarLetter.setVisibility(View.VISIBLE);
    }


    @Override
    public void setScrollCarVisiable() {
    }


    @Override
    public void setSeriesAnimation(Animation animation) {
    }

    @Override
    public void setBackgroudDefault() {
        // Restores the highlighted background on the "any" item without touching any panel.
        conditionTvLeft.setBackgroundResource(R.drawable.choose_item_selected_default);

    }
    public String getShowText(){
        return showString;
    }

    /**
     *选择地区
     */
    public class OnItemClickListener implements CityFilterAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int pos) {

            // Positions beyond the presenter's child list are ignored, so taps outside it do
            // nothing.
            if (pos < cityFilterPresenter.getCityChildList().size()) {
                int position = pos;
                // Tapping the already selected area while the series panel is visible sends 104.
                // Any other tap, including the same area with the panel hidden, sends 103. For
                // example, with tEaraPosition 2 and the panel open, tapping 2 gives 104 and
                // tapping 3 gives 103.
                if (CityFilterPresenter.tEaraPosition == position) {
                    if (viewLlSeries.getVisibility() == View.VISIBLE) {
                        cityFilterPresenter.setShowhide(104);
                    } else {
                        cityFilterPresenter.setShowhide(103);
                    }
                } else {
                    cityFilterPresenter.setShowhide(103);
                }
                // The list is reset and updated for the new area before the static position is
                // stored, so the comparison above always sees the previous choice.
                cityFilterPresenter.resetCityInfoList(position);
                cityFilterPresenter.updateListView(position);
                CityFilterPresenter.tEaraPosition = position;
                // Sets the current selection to this area with -1 in the first argument.
                cityFilterPresenter.setCurrentSelectPosition(-1, position);
            }
        }
    }

    public class OnScrollListener implements CityFilterAdapter.OnScrollHideListener {
        @Override
        public void onScrollHide() {
            // Scrolling sends 105 only while the series panel is shown and the presenter's
            // bEndAnimation flag is false.
            if (viewLlSeries.getVisibility() == View.VISIBLE) {
                if (!cityFilterPresenter.bEndAnimation) {
                    cityFilterPresenter.setShowhide(105);
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the NBS instrumentation around the super call.
        // Restart is bracketed by begin and end calls.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
