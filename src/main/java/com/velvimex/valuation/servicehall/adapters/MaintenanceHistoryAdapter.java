/*
 * Lists 4S maintenance query records, showing the brand, VIN, query time and a colored report
 * state for each. Records build up page by page: clear empties the list and appendData adds a
 * page. Neither of them notifies the list view, so update must follow to redraw. getAdapterData
 * returns the live list, so changes made through it also show only after update.
 */
package com.velvimex.valuation.servicehall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.models.bean.FourSData;

import java.util.ArrayList;
import java.util.List;

/**
 * 4S 维保查询记录列表: 品牌、车架号、查询时间和报告状态
 */
public class MaintenanceHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list is never replaced, only grown or cleared, so references taken from getAdapterData
     * stay valid.
     */
    private List<FourSData> mList = new ArrayList<>();

    public MaintenanceHistoryAdapter(Context context) {
        mContext = context;
    }

    public List<FourSData> getAdapterData() {
        return mList;
    }

    /**
     * 追加一页记录, 需调用 update 刷新
     */
    public void appendData(List<FourSData> data, boolean isEnd) {
        // A null page is ignored. isEnd is not read here.
        if (data != null) {
            mList.addAll(data);
        }
    }

    public void clear() {
        mList.clear();
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FourSData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored in the view's tag, so findViewById runs only when a row is first
        // inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_maintenance_history, parent, false);
            holder = new ViewHolder();
            holder.brandTv = (TextView) convertView.findViewById(R.id.maintenance_history_brand_tv);
            holder.vinTv = (TextView) convertView.findViewById(R.id.maintenance_history_vin_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.maintenance_history_time_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.maintenance_history_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FourSData data = mList.get(position);
        holder.brandTv.setText(data.getCarMan());
        holder.vinTv.setText(data.getCarVin());
        holder.timeTv.setText(data.getCreateTime());
        // 0 shows orange unpaid text and 1 shows blue querying text. Any other value, STATE_DONE
        // included, shows the done text in green. Text and color are set in every branch because
        // recycled rows keep their old values.
        switch (data.getReportState()) {
            case FourSData.STATE_UNPAID:
                holder.stateTv.setText(R.string.four_s_state_unpaid);
                holder.stateTv.setTextColor(mContext.getResources().getColor(R.color.orange_ff6600));
                break;
            case FourSData.STATE_QUERYING:
                holder.stateTv.setText(R.string.four_s_state_querying);
                holder.stateTv.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
                break;
            default:
                holder.stateTv.setText(R.string.four_s_state_done);
                holder.stateTv.setTextColor(mContext.getResources().getColor(R.color.green3));
                break;
        }
        return convertView;
    }

    /**
     * Caches the four text views of one row between binds.
     */
    private static class ViewHolder {
        TextView brandTv;
        TextView vinTv;
        TextView timeTv;
        TextView stateTv;
    }
}
