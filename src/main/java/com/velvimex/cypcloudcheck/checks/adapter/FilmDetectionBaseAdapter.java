/*
 * Shows one grid cell per film detection point, reusing the use-nature grid layout, with the text
 * "number name". The text colour comes from the point's colour value and falls back to grey when
 * that value is missing or cannot be parsed.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;

import java.util.List;

/**
 * 漆膜测点列表: "序号 测点名", 颜色为测点的漆膜颜色
 */
public class FilmDetectionBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;

    public FilmDetectionBaseAdapter(Context context, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        this.mContext = context;
        this.mItemsBeans = itemsBeans;
    }

    @Override
    public int getCount() {
        return mItemsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is kept, so the text view is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
        FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = mItemsBeans.get(position);
        // Example: point number 3 and name Hood give "3 Hood"; a null part prints as "null".
        textView.setText(itemsBean.getPointNumber() + " " + itemsBean.getPointName());
        // 已检测的测点用它的漆膜颜色, 未检测的为灰色(同车身图上的小圆点)
        int colour = Color.parseColor("#999999");
        if (!TextUtils.isEmpty(itemsBean.getPointColourValue())) {
            // parseColor throws IllegalArgumentException on a colour string it cannot read. The
            // catch keeps the grey default, so one bad value does not break the list.
            try {
                colour = Color.parseColor(itemsBean.getPointColourValue());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        textView.setTextColor(colour);
        return convertView;
    }
}
