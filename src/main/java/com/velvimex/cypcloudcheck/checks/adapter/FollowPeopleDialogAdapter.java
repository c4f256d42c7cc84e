/*
 * Backs the list in a follow-person picker: each row shows a person's name and a mark image, and
 * the row whose index equals the stored position shows the selected mark. The list can be swapped
 * for a search result with updateFollowPeopleAdapter. The marked position is an index into
 * whichever list is shown, and a swap leaves it as it is.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;

import java.util.List;

/**
 * Lists the follow people in the selection dialog, one row each with a selected mark; rows show
 * "RealName(UserName)" when a user name exists, else the real name alone.
 */
public class FollowPeopleDialogAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<CloudeFollowPeopleBean.DataBean> mDataBeanList;
    private final Context mContext;
    /**
     * Marked row, -1 until one is picked.
     */
    private int defalutSelectPosition = -1;

    public FollowPeopleDialogAdapter(Context context, List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows reuse the car-source row layout, with its image as the mark and its text as the
            // name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
            holder = new ViewHolder();
            holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
            holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CloudeFollowPeopleBean.DataBean dataBean = mDataBeanList.get(position);
        // Example: real name A with user name u1 shows "A(u1)"; with an empty or null user name it
        // shows "A" alone.
        if (!TextUtils.isEmpty(dataBean.getUserName())) {
            holder.car_source_tv.setText(dataBean.getRealName() + "(" + dataBean.getUserName() + ")");
        } else {
            // Appending "" turns a null real name into the text "null" instead of passing null to
            // setText.
            holder.car_source_tv.setText(dataBean.getRealName() + "");
        }
        // The mark is set on every bind, so a recycled row drops a mark it showed before; with -1
        // no row is marked.
        if (defalutSelectPosition == position) {
            holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
        } else {
            holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    /**
     * Only stores the position; the caller refreshes the list.
     */
    public void setDefalutSelectPosition(int position) {
        this.defalutSelectPosition = position;
    }

    /**
     * Shows a new list (a search result) and redraws it.
     */
    public void updateFollowPeopleAdapter(List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        this.mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView car_source_iv;
        TextView car_source_tv;
    }
}
