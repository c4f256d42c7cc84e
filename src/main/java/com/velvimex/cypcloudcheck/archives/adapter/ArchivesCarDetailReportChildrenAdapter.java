/*
 * Adapter for an AdapterView that shows each ArchivesCarItemBean as a row with a key text and a
 * value text. It inflates check_gridview_cardetail_report_children_item for new rows. Recycled
 * rows reuse a ViewHolder stored in the view's tag. A null list gives zero rows.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarItemBean;

import java.util.List;

/**
 * 车辆档案 一份报告的异常项列表: 每行一条键值 (ArchivesCarItemBean)
 */
public class ArchivesCarDetailReportChildrenAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArchivesCarItemBean> mExceptionItemList;

    public ArchivesCarDetailReportChildrenAdapter(Context context, List<ArchivesCarItemBean> exceptionItemList) {
        this.mContext = context;
        this.mExceptionItemList = exceptionItemList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are never asked for a position.
        return mExceptionItemList != null ? mExceptionItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The list is assumed to be non-null whenever this is called, which holds because getCount
        // returns zero for a null list.
        return mExceptionItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the row itself; adding it here as
            // well would throw.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_cardetail_report_children_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            // With the default single view type, every convertView comes from this method, so its
            // tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ArchivesCarItemBean itemBean = mExceptionItemList.get(position);
        // Both texts are set on every call, so a recycled row never keeps the previous item's key
        // or value.
        viewHolder.car_detail_report_item_key_tv.setText(itemBean.getKey());
        viewHolder.car_detail_report_item_value_tv.setText(itemBean.getValue());
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView car_detail_report_item_key_tv;
        TextView car_detail_report_item_value_tv;

        /**
         * Looks up both TextViews once, when a row is first inflated.
         */
        ViewHolder(View view) {
            car_detail_report_item_key_tv = (TextView) view.findViewById(R.id.car_detail_report_item_key_tv);
            car_detail_report_item_value_tv = (TextView) view.findViewById(R.id.car_detail_report_item_value_tv);
        }
    }
}
