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
 * 从检人选择弹窗的列表: "真实姓名(用户名)", 选中项打勾
 */
public class FollowPeopleDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private List<CloudeFollowPeopleBean.DataBean> mDataBeanList;
    private int selectPosition = -1;

    public FollowPeopleDialogAdapter(Context context, List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
    }

    public void setDefalutSelectPosition(int position) {
        selectPosition = position;
    }

    public void updateFollowPeopleAdapter(List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        this.mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
            holder = new ViewHolder();
            holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
            holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CloudeFollowPeopleBean.DataBean dataBean = mDataBeanList.get(position);
        if (!TextUtils.isEmpty(dataBean.getUserName())) {
            holder.car_source_tv.setText(dataBean.getRealName() + "(" + dataBean.getUserName() + ")");
        } else {
            holder.car_source_tv.setText(dataBean.getRealName() + "");
        }
        if (selectPosition == position) {
            holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
        } else {
            holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView car_source_iv;
        TextView car_source_tv;
    }
}
