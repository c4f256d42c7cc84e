/*
 * Adapts a list of DetectionLocationBaseBean to an AdapterView, showing each bean's name in one
 * text row. Rows are reused through convertView, with a ViewHolder stored as the view's tag.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBaseBean;

import java.util.List;

/**
 * 车辆位置选择
 */
public class CarLocationAdapter extends BaseAdapter {
    private List<DetectionLocationBaseBean> mCarLocationBeanList = null;
    private final Context ctx;

    public CarLocationAdapter(Context ctx, List<DetectionLocationBaseBean> carLocationBeanList) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView cached only when there is no recycled view;
        // otherwise the holder saved in the tag is reused, which avoids repeated findViewById
        // calls.
        if (null == convertView) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.check_lv_item_car_location, null);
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
