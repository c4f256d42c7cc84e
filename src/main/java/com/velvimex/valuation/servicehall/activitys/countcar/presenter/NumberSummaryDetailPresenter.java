/*
 * Pages through car-source detail for one brand series, displacement, gearbox and city, either on
 * sale or sold, ten items per request. The five-argument load saves the query and fetches the
 * current page. The no-argument form, which the footer refresh also calls, reuses the saved query.
 * page advances only after a successful response, so reset must be called before a new query or an
 * isOnsales switch, so that the next response replaces the list instead of adding to it. colorOf
 * maps colour names to swatch colours and is shared with the summary list.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.presenter;

import android.content.Context;
import android.graphics.Color;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToLoadRefreshView;
import com.velvimex.valuation.servicehall.models.bean.NumberSummaryDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源量详情: 按车型分页查询在售或已售的车源, 滚到底部加载下一页
 */
public class NumberSummaryDetailPresenter extends CYPBasePresenter<NumberSummaryDetailPresenter.ICarSummaryDetail> {

    public interface ICarSummaryDetail {
        /**
         * 已加载全部
         */
        void loadToBottom();

        void refreshCompletehideBottom();

        /**
         * isReset 为 true 时替换已显示的车型, 否则追加
         */
        void initDetailView(List<NumberSummaryDetailBean.DataBean.ItemsBean> numSummaryDetailLists, boolean isReset);

        /**
         * mIsNodata: 没有车源时显示提示
         */
        void setChildVisiable(boolean mIsNodata);
    }

    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private String brand;
    private String cc;
    private String gear;
    private String cityName;
    private int isOnsales = 1;
    /**
     * Next page to fetch, starting at 1; set to loadPage + 1 after each successful response, and
     * set back to 1 only by reset.
     */
    private int page = 1;

    public NumberSummaryDetailPresenter(Context context) {
        super(context);
    }

    /**
     * 滚到底部时加载下一页
     */
    public void initPushDownListView(PullToLoadRefreshView pullToLoadRefreshView) {
        pullToLoadRefreshView.setOnFooterRefreshListener(new PullToLoadRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToLoadRefreshView view) {
                // Reuses the saved query and fetches whichever page is next.
                retrofitLoadNumSummaryDetailData();
            }
        });
    }

    /**
     * 保存查询条件并加载第一页
     */
    public void retrofitLoadNumSummaryDetailData(String brand, String cc, String gear, String cityName, int isOnsales) {
        // Does not reset page, so without reset() first a new query goes on from the old page
        // number.
        this.brand = brand;
        this.cc = cc;
        this.gear = gear;
        this.cityName = cityName;
        this.isOnsales = isOnsales;
        retrofitLoadNumSummaryDetailData();
    }

    /**
     * 按保存的查询条件加载下一页 (reset 后为第一页)
     */
    public void retrofitLoadNumSummaryDetailData() {
        // Captured per request so the callback knows which page it is handling; page changes only
        // in the callback, so two overlapping requests both send the same page.
        final int loadPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand);
        params.put("cc", cc);
        params.put("gear", gear);
        params.put("cityName", cityName);
        params.put("isOnsales", isOnsales + "");
        params.put("page", loadPage + "");
        params.put("pageSize", PAGE_SIZE + "");
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().executeGet(mContext.getString(R.string.get_car_source_detail),
                params, new CoreRetrofitClient.ResponseCallBack<NumberSummaryDetailBean>() {
                    @Override
                    public void onSucceess(NumberSummaryDetailBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // A missing body, data or item list is handled as an empty page.
                        List<NumberSummaryDetailBean.DataBean.ItemsBean> items = new ArrayList<>();
                        if (bean != null && bean.getData() != null && bean.getData().getItems() != null) {
                            items = bean.getData().getItems();
                        }
                        // Page 1 replaces the list and updates the empty-state prompt; later pages
                        // only add items.
                        boolean isReset = loadPage == 1;
                        mView.initDetailView(items, isReset);
                        if (isReset) {
                            mView.setChildVisiable(items.isEmpty());
                        }
                        // Derived from loadPage rather than incremented; e.g. after page 3 loads,
                        // page becomes 4.
                        page = loadPage + 1;
                        // E.g. 7 items with a page size of 10 marks the end; exactly 10 does not,
                        // so one more request returns an empty page, and that marks it.
                        if (items.size() < PAGE_SIZE) {
                            mView.loadToBottom();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        DialogUtils.showToast(mContext, mContext.getString(R.string.net_error_prompt));
                        mView.refreshCompletehideBottom();
                        // A failed first page shows the no-data prompt; a failed later page keeps
                        // the items and page unchanged, so the next footer refresh asks for it
                        // again.
                        if (loadPage == 1) {
                            mView.setChildVisiable(true);
                        }
                    }
                });
    }

    /**
     * 重新从第一页加载
     */
    public void reset() {
        page = 1;
    }

    public void setIsOnsales(int isOnsales) {
        this.isOnsales = isOnsales;
    }

    public String getCc() {
        return cc;
    }

    /**
     * 车身颜色的色块颜色
     */
    public int getCarColor(String color) {
        // Delegates to the static colorOf, so the summary adapter can use the same mapping without
        // an instance.
        return colorOf(color);
    }

    /**
     * 颜色名对应的颜色, 不认识的颜色 (如 "其他") 为浅灰
     */
    static int colorOf(String color) {
        // Null gets the same fallback as the default branch.
        if (color == null) {
            return Color.parseColor("#DDDDDD");
        }
        // Names must match exactly; any other text gets the fallback.
        switch (color) {
            case "白色":
                return Color.parseColor("#FFFFFF");
            case "黑色":
                return Color.parseColor("#000000");
            case "银色":
                return Color.parseColor("#C0C0C0");
            case "灰色":
                return Color.parseColor("#808080");
            case "红色":
                return Color.parseColor("#E53E3E");
            case "蓝色":
                return Color.parseColor("#2196F3");
            case "棕色":
                return Color.parseColor("#8B4513");
            case "金色":
                return Color.parseColor("#D4AF37");
            case "绿色":
                return Color.parseColor("#33AA55");
            case "黄色":
                return Color.parseColor("#FFD700");
            case "橙色":
                return Color.parseColor("#FF6600");
            default:
                return Color.parseColor("#DDDDDD");
        }
    }
}
