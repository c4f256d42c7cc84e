/*
 * Renders a grid of toggleable cells from rows of string maps and reports the ids of the currently
 * selected rows on each click. Selection lives in mSelectMap, keyed by position and seeded false
 * for each row present at construction. A click toggles its position through setMultiSelection,
 * then gathers the "id" of every selected row in position order and passes that list to the
 * registered listener. getView reads the same map to pick colours. setVType can disable every
 * cell, so clicks stop reaching the handler.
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

public class ProceduresDefectBaseAdapter extends BaseAdapter {


    private final Context mContext;
    /**
     * Each row is read by two keys: "value" is the cell label and "id" is what a click reports.
     * The caller's list reference is kept as is.
     */
    private final ArrayList<HashMap<String, String>> mArrayList;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * When false, a toggle still updates mSelectMap but the grid is not redrawn, so the caller
     * must refresh it to show the new colours; set through setOnGridItemClickListener.
     */
    private boolean isNotifyDataSetChanged = true;
    /**
     * Position to selected flag, with one entry per row that existed when the adapter was built;
     * getView and onClick unbox these values by position.
     */
    private HashMap<Integer,Boolean> mSelectMap;
    /**
     * When it equals "2", "3" or "5", getView disables every cell; null, empty or any other value
     * leaves them clickable.
     */
    private String mVType;

    public ProceduresDefectBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
        this.mContext = context;
        this.mArrayList = useNature;
        mSelectMap = new HashMap<Integer, Boolean>();
        /**
         * 初始时，将所有的值都取消选中
         */
        for (int i = 0; i < mArrayList.size(); i++) {
            mSelectMap.put(i, false);
        }
    }


    /**
     * Redraws straight away, so each visible cell's enabled state follows the new type.
     */
    public void setVType(String VType) {
        this.mVType = VType;
        notifyDataSetChanged();
    }

    /**
     * Flips only the flag at position, because the loop acts just when i equals position. A
     * position below zero or at least the map size changes nothing. For example, with 4 entries
     * and position 2 false, one call makes it true and a second call makes it false again.
     */
    public void setMultiSelection(int position) {
        if (mSelectMap != null && mSelectMap.size() > 0) {
            for (int i = 0; i < mSelectMap.size(); i++) {
                if (position < mSelectMap.size() && position == i) {
                    if (mSelectMap.get(position)) {
                        mSelectMap.put(position, false);
                    } else {
                        mSelectMap.put(position, true);
                    }
                }
            }
        }
        if (isNotifyDataSetChanged){
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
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
        // Selected cells get white text on the solid background; unselected cells get grey text on
        // the hollow one.
        if (mSelectMap.get(position)) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mArrayList.get(position).get("value"));

        /**
         * 车辆类型为 2、3、5 时不允许选择
         */
        if (!TextUtils.isEmpty(mVType) && (mVType.equals("2") || mVType.equals("3") || mVType.equals("5"))) {
            holder.use_nature_grid_item_layout.setEnabled(false);
        }else {
            // Enabled cells get a fresh listener bound to this position each time, because
            // convertView may be a recycled cell that last showed another row.
            holder.use_nature_grid_item_layout.setEnabled(true);
            holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }


    /**
     * Holds the cell's child views in its tag, so recycled cells skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;

    }

    /**
     * Click handler for one cell; it stores the position the cell showed when it was bound.
     */
    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;

        private OnClickListener(final int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            List<String> ids =new ArrayList<>() ;
            // Toggling first means the ids gathered below already include this click's change.
            setMultiSelection(mPosition);
            if (mSelectMap!=null&&mSelectMap.size()>0){
                for (int i = 0; i < mSelectMap.size(); i++) {
                    if (mSelectMap.get(i)){
                        // Ids are collected only while the flag map and the row list have equal
                        // size, in ascending position order. For example, flags true at 0 and 2
                        // give [id of row 0, id of row 2]. After the last cell is deselected, an
                        // empty list is still passed to the listener.
                        if (mArrayList!= null &&mArrayList.size()>0&&mSelectMap.size()==mArrayList.size()){
                            ids.add(mArrayList.get(i).get("id"));
                        }
                    }
                }
            }
            if (mOnGridItemClickListener != null)
                mOnGridItemClickListener.onItemClick(v, mPosition,ids);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Besides the listener, the second argument decides whether each toggle redraws the grid.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener, boolean isNotifyDataSetChanged) {
        mOnGridItemClickListener = listener;
        this.isNotifyDataSetChanged = isNotifyDataSetChanged;
    }

    /**
     * Receives the clicked cell, its position and the ids of all rows selected after the toggle.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, List<String> ids);
    }
}
