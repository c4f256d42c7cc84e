/*
 * Adapts a list of key/value CarItemBean entries to a grid, where each cell shows the key on the
 * left and the value on the right. getView reuses recycled cells through a ViewHolder stored in
 * the view's tag. getCount, getItem and getView all read the list reference given to the
 * constructor.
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
 * 车详情 成交信息 / 车况信息 网格: 每格一条键值 (CarItemBean)
 */
public class CarDetailDealAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so edits to the caller's list show after notifyDataSetChanged; a null
     * list makes getCount throw.
     */
    private List<CarItemBean> mItemBeanList;

    public CarDetailDealAdapter(Context context, List<CarItemBean> itemBeanList) {
        this.mContext = context;
        this.mItemBeanList = itemBeanList;
    }

    @Override
    public int getCount() {
        return mItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new inflation builds a ViewHolder; a recycled view already carries one in its
        // tag, which saves two findViewById calls per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_cardetail_deal_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean at this position overwrites both texts, so a recycled cell never keeps the
        // previous row's content.
        CarItemBean itemBean = mItemBeanList.get(position);
        viewHolder.car_detail_deal_left_tv.setText(itemBean.getKey());
        viewHolder.car_detail_deal_right_tv.setText(itemBean.getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView car_detail_deal_left_tv;
        TextView car_detail_deal_right_tv;

        ViewHolder(View view) {
            car_detail_deal_left_tv = (TextView) view.findViewById(R.id.car_detail_deal_left_tv);
            car_detail_deal_right_tv = (TextView) view.findViewById(R.id.car_detail_deal_right_tv);
        }
    }
}
