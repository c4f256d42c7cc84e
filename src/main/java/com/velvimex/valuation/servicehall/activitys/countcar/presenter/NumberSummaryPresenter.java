/*
 * Loads per-colour car-source counts for one brand series, displacement, gearbox and city, and
 * shows them in a ListView split into main colours and other colours. retrofitLoadNumSummaryData
 * saves the query, attaches the adapter and sends one GET. On success it refills mItems, picks the
 * main colour with the most cars on sale and shows the main-colour list. updateList filters mItems
 * by the isMaster flag into the adapter, so switching tabs sends no request. The on-sale cell
 * calls back into NumberSummaryActivity, so the context must be that activity.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.servicehall.activitys.countcar.NumberSummaryActivity;
import com.velvimex.valuation.servicehall.models.bean.NumberSummaryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源汇总: 按品牌车系、排量、变速箱和城市查询各颜色的车源量, 分主色和其他颜色两个列表
 */
public class NumberSummaryPresenter extends CYPBasePresenter<NumberSummaryPresenter.ICarSummary> {

    public interface ICarSummary {
        /**
         * 有数据时显示列表, 没有时显示没有车源的提示
         */
        void setChildVisiable(boolean visiable);

        void setMainColor(String color);

        /**
         * 第一次看到汇总时显示引导
         */
        void startGuide();
    }

    private String brand;
    private String cc;
    private String gear;
    private String cityName;
    /**
     * Colour of the master item with the largest on-sale amount; null when there is no master
     * item.
     */
    private String mainColor;
    /**
     * Taken from the last successful response and shown on every row; a response without items
     * leaves the old value in place.
     */
    private String updateTime;
    private ListView mListView;
    /**
     * Holds the full result for both tabs; the adapter only gets filtered copies, so switching
     * tabs never changes it.
     */
    private final List<NumberSummaryBean.DataBean.ItemsBean> mItems = new ArrayList<>();
    private final SummaryAdapter mAdapter = new SummaryAdapter();

    public NumberSummaryPresenter(Context context) {
        super(context);
    }

    public void retrofitLoadNumSummaryData(String brand, String cc, String gear, String cityName, ListView listView) {
        this.brand = brand;
        this.cc = cc;
        this.gear = gear;
        this.cityName = cityName;
        mListView = listView;
        // The adapter is attached before the request, so the list shows empty while loading;
        // calling this again reattaches the same adapter.
        mListView.setAdapter(mAdapter);
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand);
        params.put("cc", cc);
        params.put("gear", gear);
        params.put("cityName", cityName);
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().executeGet(mContext.getString(R.string.get_car_source_summary),
                params, new CoreRetrofitClient.ResponseCallBack<NumberSummaryBean>() {
                    @Override
                    public void onSucceess(NumberSummaryBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // Cleared before the response is checked, so a bad code or missing data
                        // gives an empty list and the no-source prompt instead of the earlier
                        // results.
                        mItems.clear();
                        if (bean != null && bean.getResultCode() == 0 && bean.getData() != null && bean.getData().getItems() != null) {
                            mItems.addAll(bean.getData().getItems());
                            updateTime = bean.getData().getUpdateTime();
                        }
                        // Computed after the refill; when it is null, setMainColor is skipped
                        // below.
                        mainColor = findMainColor();
                        mView.setChildVisiable(!mItems.isEmpty());
                        // Each load goes back to the main-colour tab.
                        updateList(0);
                        if (!TextUtils.isEmpty(mainColor)) {
                            mView.setMainColor(mainColor);
                        }
                        if (!mItems.isEmpty()) {
                            // Called on every non-empty load; the first-time rule belongs to the
                            // view's startGuide.
                            mView.startGuide();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        DialogUtils.showToast(mContext, mContext.getString(R.string.net_error_prompt));
                        // A failed load keeps mItems and the adapter as they were but hides them
                        // behind the no-source prompt.
                        mView.setChildVisiable(false);
                    }
                });
    }

    /**
     * 在售最多的主色
     */
    private String findMainColor() {
        NumberSummaryBean.DataBean.ItemsBean main = null;
        for (NumberSummaryBean.DataBean.ItemsBean item : mItems) {
            // Strict greater-than keeps the first of equal counts; e.g. master items with 5, 8 and
            // 8 on sale pick the first 8.
            if (item.getIsMaster() == 1 && (main == null || item.getOnSaleAmount() > main.getOnSaleAmount())) {
                main = item;
            }
        }
        return main == null ? null : main.getColor();
    }

    /**
     * 颜色列的标题: type 0 为 "主色"; type 1 在已知主色时换成主色的名字
     */
    public void isMaster(TextView textView, int type) {
        if (type == 0) {
            textView.setText(mContext.getString(R.string.num_summary_main_color));
        } else if (type == 1 && !TextUtils.isEmpty(mainColor)) {
            textView.setText(mainColor);
        }
    }

    /**
     * 其他颜色: 颜色列的标题为 "其他颜色", 列表显示主色以外的颜色
     */
    public void setOther(TextView textView) {
        textView.setText(mContext.getString(R.string.num_summary_other_color));
        // Shows only the items that are not masters.
        updateList(1);
    }

    /**
     * @param index 0 主色, 1 其他颜色
     */
    public void updateList(int index) {
        List<NumberSummaryBean.DataBean.ItemsBean> shown = new ArrayList<>();
        for (NumberSummaryBean.DataBean.ItemsBean item : mItems) {
            // Index 0 keeps items whose isMaster is 1; any other index keeps the rest, so isMaster
            // values of 0 and 2 both count as other colours.
            if ((item.getIsMaster() == 1) == (index == 0)) {
                shown.add(item);
            }
        }
        mAdapter.setData(shown);
    }

    public boolean isNumberSummaryExists() {
        // True only once rows have been laid out, not merely when data exists; right after a load
        // the adapter can have items while the ListView has no children yet.
        return mListView != null && mAdapter.getCount() > 0 && mListView.getChildCount() > 0;
    }

    public String getBrand() {
        return brand;
    }

    public String getCc() {
        return cc;
    }

    public String getGear() {
        return gear;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * 各颜色一行: 颜色、在售数量 (点击看在售车源详情)、总量、更新时间
     */
    private class SummaryAdapter extends BaseAdapter {
        private List<NumberSummaryBean.DataBean.ItemsBean> mList = new ArrayList<>();

        void setData(List<NumberSummaryBean.DataBean.ItemsBean> list) {
            // Keeps the list passed in rather than copying it; updateList builds a new list on
            // each call, so no list is shared.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public NumberSummaryBean.DataBean.ItemsBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The listener is set once, when the row is created, because every row opens the
                // same detail screen whatever its position.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_number_summary, parent, false);
                convertView.findViewById(R.id.list_item_in_stock_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NumberSummaryActivity) mContext).intentNumSummaryDetailAct();
                    }
                });
            }
            // Every field is bound again on each call because convertView may be a recycled row
            // from another position.
            NumberSummaryBean.DataBean.ItemsBean item = mList.get(position);
            ((ImageView) convertView.findViewById(R.id.list_item_color_iv)).setBackgroundColor(NumberSummaryDetailPresenter.colorOf(item.getColor()));
            ((TextView) convertView.findViewById(R.id.list_item_color_tv)).setText(item.getColor());
            ((TextView) convertView.findViewById(R.id.list_item_in_stock_tv)).setText(
                    mContext.getString(R.string.car_source_count_unit, item.getOnSaleAmount()));
            ((TextView) convertView.findViewById(R.id.list_item_total_tv)).setText(
                    mContext.getString(R.string.car_source_count_unit, item.getTotalAmount()));
            ((TextView) convertView.findViewById(R.id.list_item_update_tv)).setText(updateTime);
            return convertView;
        }
    }
}
