/*
 * Lists the exception entries of one report as rows of key and value text, drawn from CarItemBean
 * objects. The constructor keeps the given list, and getCount, getItem and getView all read from
 * it. getView inflates a row only when no recycled view is offered, and caches its two TextViews
 * in a ViewHolder on the view's tag.
 */
package com.velvimex.valuation.garage.adapeter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.garage.bean.CarItemBean;

import java.util.List;

/**
 * 车详情 一份报告的异常项列表: 每行一条键值 (CarItemBean)
 */
public class CarDetailReportChildrenAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as passed, not copied, so the caller must call notifyDataSetChanged after changing
     * it; null here makes getCount throw.
     */
    private List<CarItemBean> mExceptionItemList;

    public CarDetailReportChildrenAdapter(Context context, List<CarItemBean> exceptionItemList) {
        this.mContext = context;
        this.mExceptionItemList = exceptionItemList;
    }

    @Override
    public int getCount() {
        return mExceptionItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExceptionItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is reused as the id, so an id names a slot rather than a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means nothing can be recycled; otherwise the holder set on first
        // inflation is fetched from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_cardetail_report_children_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, since a reused row still shows the entry it displayed
        // before.
        CarItemBean itemBean = mExceptionItemList.get(position);
        viewHolder.car_detail_report_item_key_tv.setText(itemBean.getKey());
        viewHolder.car_detail_report_item_value_tv.setText(itemBean.getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView car_detail_report_item_key_tv;
        TextView car_detail_report_item_value_tv;

        ViewHolder(View view) {
            car_detail_report_item_key_tv = (TextView) view.findViewById(R.id.car_detail_report_item_key_tv);
            car_detail_report_item_value_tv = (TextView) view.findViewById(R.id.car_detail_report_item_value_tv);
        }
    }
}
