/*
 * Turns a list of provinces into rows for a list view whose letter header stays pinned at the top
 * while scrolling. Each row shows the province name, and also a letter label when its letter
 * differs from the row above. The selected row gets a white background. A tap on the name reports
 * the row's position to OnItemClickListener. The pinned-header callbacks receive list-view
 * positions and subtract mHeaderCount to index mList, so setHeaderCount must match the header
 * views added to the list. getPositionForSection finds the first province for a letter, ignoring
 * case.
 */
package com.velvimex.valuation.servicehall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.PinnedHeaderListView;
import com.velvimex.valuation.servicehall.models.bean.CityRegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市左侧的省份列表: 按首字母分组, 每组第一行显示字母, 滚动时字母固定在顶部
 */
public class CityFilterAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * 点击省份, pos 为省份在列表数据中的位置
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * 列表滚动时收起右侧的城市列表
     */
    public interface OnScrollHideListener {
        void onScrollHide();
    }

    private Context mContext;
    /**
     * setData stores the caller's list itself, not a copy. It must be non-null, because getCount
     * calls size on it.
     */
    private List<CityRegionBean.RegionBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 matches no position, so every row stays transparent until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;
    /**
     * Stays 0 until setHeaderCount is called. In that case, list positions and data indexes are
     * the same.
     */
    private int mHeaderCount;

    public CityFilterAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<CityRegionBean.RegionBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 列表头部的个数, 固定标题按它换算列表位置
     */
    public void setHeaderCount(int headerCount) {
        // No notifyDataSetChanged here, because the value only shifts pinned-header lookups and
        // not row content.
        mHeaderCount = headerCount;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CityRegionBean.RegionBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_city_filter, parent, false);
        }
        CityRegionBean.RegionBean region = mList.get(position);
        TextView letterTv = (TextView) convertView.findViewById(R.id.city_filter_letter_tv);
        TextView nameTv = (TextView) convertView.findViewById(R.id.city_filter_name_tv);
        // Example: letters A, A, B give a label on positions 0 and 2 only. Visibility is set on
        // every bind because recycled views keep their last state.
        boolean isFirstOfSection = position == 0 || !letterOf(position).equals(letterOf(position - 1));
        letterTv.setVisibility(isFirstOfSection ? View.VISIBLE : View.GONE);
        letterTv.setText(letterOf(position));
        nameTv.setText(region.getName());
        // Both branches set a background so a recycled row never keeps the selected color.
        nameTv.setBackgroundResource(position == mSelectedPosition ? R.color.white : R.color.transparent);
        // A new listener is created on every bind so the captured position belongs to the row now
        // shown in this recycled view.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Null letters become "", so the equals checks never get null. Rows with no letter form one
     * group with an empty label.
     */
    private String letterOf(int position) {
        String letter = mList.get(position).getLetter();
        return letter == null ? "" : letter;
    }

    /**
     * 首字母为 section 的第一个省份的位置, 没有时为 -1
     */
    public int getPositionForSection(char section) {
        // Linear scan that returns the first match, so the letter groups are assumed to be
        // contiguous. Example: section 'b' matches a row whose letter is "B". Rows with an empty
        // letter are skipped.
        for (int i = 0; i < mList.size(); i++) {
            String letter = letterOf(i);
            if (letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Example: with one header view, list position 3 maps to data index 2. Header positions
        // map to negative indexes and hide the pinned header.
        int pos = position - mHeaderCount;
        if (pos < 0 || pos >= mList.size()) {
            return PINNED_HEADER_GONE;
        }
        // The last row of a section returns PUSHED_UP so the next letter can push the header away.
        // The final row has no next row, so it stays VISIBLE.
        if (pos + 1 < mList.size() && !letterOf(pos).equals(letterOf(pos + 1))) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int pos = position - mHeaderCount;
        // alpha is ignored, and the header view is cast to TextView, so it must be one.
        if (pos >= 0 && pos < mList.size()) {
            ((TextView) header).setText(letterOf(pos));
        }
    }
}
