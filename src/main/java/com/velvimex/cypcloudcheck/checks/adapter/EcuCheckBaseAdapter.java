/*
 * Draws a grid of map items labelled by their "value" entry, with at most one item highlighted.
 * The highlight comes from three fields that getView and the click handler share: clickTemp (the
 * position), isSelect and checkResult. A click changes none of them itself; it only passes the
 * current state to the listener, which is expected to call setSelection, setSelect or
 * setCheckResult and then refresh the grid.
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

/**
 * ECU check grid (DataUtil.getEcuList): one item at a time. A click reports whether the item was
 * the chosen one (isSelect), so tapping the chosen item again clears the choice; the listener then
 * calls setSelection, which moves or clears the highlight. After a successful check (check result
 * 1) the chosen item stays highlighted. In the view-only types ("3", "5") the items ignore clicks.
 */
public class EcuCheckBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mItems;
    private OnGridItemClickListener mOnGridItemClickListener;
    //当前选中的位置
    private int clickTemp = -1;
    //当前位置是否为选中状态
    private boolean isSelect = false;
    //检测结果: 1 检测完成
    private int checkResult = 0;
    /**
     * Page type code: "3" or "5" makes the grid view-only, while null or any other value leaves it
     * clickable.
     */
    private String mCheckType;

    public EcuCheckBaseAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.mContext = context;
        this.mItems = items;
    }

    /**
     * 选中 position; position 已是选中项时取消选中。调用方刷新列表。
     */
    public void setSelection(int position) {
        // Example: with item 2 chosen, setSelection(2) clears isSelect but keeps clickTemp at 2,
        // so item 2 stays lit while checkResult is 1. setSelection(4) instead moves the choice to
        // 4 and sets isSelect.
        if (clickTemp == position && isSelect) {
            isSelect = false;
        } else {
            clickTemp = position;
            isSelect = true;
        }
    }

    /**
     * Changes only the flag and leaves clickTemp alone, so setting it true re-lights the last
     * chosen position; before any choice clickTemp is -1 and nothing lights.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Only the value 1 affects drawing: it keeps the item at clickTemp lit even when isSelect is
     * false.
     */
    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * 页面类型: 查看时不可选择
     */
    public void setCheckType(String checkType) {
        mCheckType = checkType;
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
        // Example: clickTemp 3, isSelect false and checkResult 1 light item 3. A clickTemp of -1
        // lights nothing, whatever the flags say.
        boolean highlight = clickTemp == position && (isSelect || checkResult == 1);
        if (highlight) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mItems.get(position).get("value"));
        // A fresh listener is attached on every bind, so a recycled cell reports the position it
        // shows now.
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
            // The enter and exit calls bracket the handler for click instrumentation; exit runs
            // even when the click is ignored.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // A null or empty type counts as clickable.
            boolean viewOnly = !TextUtils.isEmpty(mCheckType) && (mCheckType.equals("3") || mCheckType.equals("5"));
            // The third argument is true only when this item is the current choice with isSelect
            // set, so a tap on the chosen item reports true and a tap on any other item reports
            // false.
            if (!viewOnly && mOnGridItemClickListener != null)
                mOnGridItemClickListener.onItemClick(v, mPosition, clickTemp == mPosition && isSelect);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        mOnGridItemClickListener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View convertView, int position, boolean isSelect);
    }
}
