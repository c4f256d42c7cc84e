/*
 * Backs a list of place choices and shows each bean's name in a single text row. The list is kept
 * by reference, so changes the caller makes to it appear after the next refresh. It must not be
 * null, because getCount reads its size.
 */
package com.velvimex.valuation.mycyp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.models.bean.CarLocationBean;

import java.util.List;

/**
 * 车辆位置选择 (省、市、区县)
 */
public class CarLocationAdapter extends BaseAdapter {
    private List<CarLocationBean> mCarLocationBeanList = null;
    private final Context ctx;

    public CarLocationAdapter(Context ctx, List<CarLocationBean> carLocationBeanList) {
        this.ctx = ctx;
        this.mCarLocationBeanList = carLocationBeanList;
    }

    @Override
    public int getCount() {
        return mCarLocationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarLocationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to recycle, and its holder is kept as the
        // view tag so reuse skips findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.lv_item_car_location, null);
            holder = new ViewHolder();
            holder.carlocation_tv_content = (TextView) convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.carlocation_tv_content.setText(this.mCarLocationBeanList.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView carlocation_tv_content;
    }
}
