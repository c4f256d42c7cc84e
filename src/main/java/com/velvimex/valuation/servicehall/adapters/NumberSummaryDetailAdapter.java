/*
 * Shows each vehicle under one model in the car-source detail, one row per DetailGatherBean with
 * five text fields. The list is taken once in the constructor and kept as given. It must be
 * non-null because getCount calls size on it.
 */
package com.velvimex.valuation.servicehall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.models.bean.NumberSummaryDetailBean;

import java.util.List;

/**
 * 车源量详情中一个车型下的各辆车: 产权性质、牌照、里程、上牌时间、在售天数
 */
public class NumberSummaryDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's own list. Any change the caller makes shows up after notifyDataSetChanged.
     */
    private List<NumberSummaryDetailBean.DataBean.ItemsBean.DetailGatherBean> mList;

    public NumberSummaryDetailAdapter(Context context, List<NumberSummaryDetailBean.DataBean.ItemsBean.DetailGatherBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NumberSummaryDetailBean.DataBean.ItemsBean.DetailGatherBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflates when there is no recycled view. There is no holder, so the five views are
        // looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_num_summary_detail_gather, parent, false);
        }
        // All five fields are set on every bind, so a recycled row shows nothing from the previous
        // vehicle.
        NumberSummaryDetailBean.DataBean.ItemsBean.DetailGatherBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.num_summary_gather_business_tv)).setText(bean.getBusiness());
        ((TextView) convertView.findViewById(R.id.num_summary_gather_card_tv)).setText(bean.getCard());
        ((TextView) convertView.findViewById(R.id.num_summary_gather_mileage_tv)).setText(bean.getMileage());
        ((TextView) convertView.findViewById(R.id.num_summary_gather_limit_tv)).setText(bean.getLimit());
        ((TextView) convertView.findViewById(R.id.num_summary_gather_selling_tv)).setText(bean.getSelling());
        return convertView;
    }
}
