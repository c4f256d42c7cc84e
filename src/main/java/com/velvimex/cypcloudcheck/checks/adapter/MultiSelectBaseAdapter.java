/*
 * Draws a grid of map items labelled by their "value" entry and keeps one selection flag per item
 * in mSelected. getView paints each cell from its flag. A click flips the flag, clearing all the
 * others first in single-choice mode, refreshes the grid and hands the listener the current id
 * list. The mode and the listener are set together, and the page type decides whether clicks do
 * anything at all.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Multi-choice grid (快速评车). A click toggles the item and reports the ids ("id" of each map) of
 * all chosen items, in list order. With multi-select off a click chooses that item alone. In the
 * view and edit types ("2", "3", "5", "8") the items ignore clicks.
 */
public class MultiSelectBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mItems;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Multi-choice until setOnGridItemClickListener passes false.
     */
    private boolean isMultiSelect = true;
    private String mCheckType;
    //选中的位置
    private final boolean[] mSelected;

    public MultiSelectBaseAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.mContext = context;
        this.mItems = items;
        // Sized once and all false at the start, so the flags line up with the items only while
        // the item list keeps its size.
        this.mSelected = new boolean[items.size()];
    }

    /**
     * 页面类型: 查看和编辑时不可选择
     */
    public void setCheckType(String checkType) {
        mCheckType = checkType;
    }

    /**
     * Example: a null or empty type is editable, "1" is editable, and "5" is not.
     */
    private boolean isEditable() {
        return TextUtils.isEmpty(mCheckType) || !(mCheckType.equals("2") || mCheckType.equals("3")
                || mCheckType.equals("5") || mCheckType.equals("8"));
    }

    /**
     * Example: ids a, b, c with flags [true, false, true] give [a, c]; a map without an "id" entry
     * adds null.
     */
    private List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (mSelected[i]) {
                ids.add(mItems.get(i).get("id"));
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colours come from the flag alone and are set on every bind, so a recycled cell never
        // keeps the look of its old item.
        if (mSelected[position]) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mItems.get(position).get("value"));
        // A fresh listener on each bind ties the cell to the position it shows now.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
    }

    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(final int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (isEditable()) {
                // The new state is read before any clearing. Example, single-choice mode: with
                // item 1 chosen, a tap on 1 gives select false, everything clears and nothing
                // stays chosen; a tap on 2 gives select true and leaves only 2 chosen. Reading it
                // after the clear would instead select 1 again.
                boolean select = !mSelected[mPosition];
                if (!isMultiSelect) {
                    for (int i = 0; i < mSelected.length; i++) {
                        mSelected[i] = false;
                    }
                }
                mSelected[mPosition] = select;
                // The grid is refreshed here, so the listener need not refresh it; the callback
                // runs after the flags are final.
                notifyDataSetChanged();
                if (mOnGridItemClickListener != null)
                    mOnGridItemClickListener.onItemClick(v, mPosition, getSelectIds());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * @param isMultiSelect true: 多选, false: 单选
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener, boolean isMultiSelect) {
        // Listener and mode are set in one call, so every call sets both.
        mOnGridItemClickListener = listener;
        this.isMultiSelect = isMultiSelect;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View convertView, int position, List<String> ids);
    }
}
