package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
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
 * Energy-type choice grid (one item at a time). The adapter only records which item is highlighted;
 * the click listener decides whether to call setSelection.
 */
public class EnergyTypeBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mUseNature;
    private EnergyTypeBaseAdapter.OnGridItemClickListener mOnGridItemClickListener;
    //当前选中的位置，刷新的时候，通过此值判断哪一项显示为选中
    private int clickTemp = -1;

    public EnergyTypeBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
        this.mContext = context;
        this.mUseNature = useNature;
    }

    /**
     * Does not redraw the grid; the caller must call notifyDataSetChanged for the highlight to
     * move. -1 means nothing is selected.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnergyTypeBaseAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);

            holder = new EnergyTypeBaseAdapter.ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (EnergyTypeBaseAdapter.ViewHolder) convertView.getTag();
        }

        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));

        // A new listener is set on every bind so that a recycled view reports its current
        // position.
        holder.use_nature_grid_item_layout.setOnClickListener(new EnergyTypeBaseAdapter.OnClickListener(position));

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
            // The click only reports the position to the listener and changes no selection state
            // here.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mOnGridItemClickListener != null)
                mOnGridItemClickListener.onItemClick(v, mPosition);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void setOnGridItemClickListener(EnergyTypeBaseAdapter.OnGridItemClickListener listener) {
        mOnGridItemClickListener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

}
