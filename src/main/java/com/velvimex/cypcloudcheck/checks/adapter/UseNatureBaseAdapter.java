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
 * Single-choice grid for the use natures of a car (the driving licence's use field); each item is a map
 * read through its "value" key.
 */
public class UseNatureBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<HashMap<String, String>> mUseNature;
    private UseNatureBaseAdapter.OnGridItemClickListener mOnGridItemClickListener;
    //当前选中的位置，刷新的时候，通过此值判断哪一项显示为选中
    private int clickTemp = -1;

    public UseNatureBaseAdapter(Context mContext, ArrayList<HashMap<String, String>> useNature) {
        this.mContext = mContext;
        this.mUseNature = useNature;
    }

    /**
     * Only stores the index; the caller must refresh the grid to show it. -1, the initial value,
     * highlights nothing.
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
        UseNatureBaseAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_use_nature_layout, null);

            holder = new UseNatureBaseAdapter.ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (UseNatureBaseAdapter.ViewHolder) convertView.getTag();
        }

        // Both branches set colour and background, because a recycled view may still carry the
        // previous item's highlight.
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.use_nature_grid_item_text.setText(mUseNature.get(position).get("value"));

        // A listener is set on each bind so that recycled views report their current position
        // rather than an old one.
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
            // The position goes to the listener without any change in selection; highlighting
            // needs setSelection plus a refresh.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mOnGridItemClickListener != null)
                mOnGridItemClickListener.onItemClick(v, mPosition);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public void setOnGridItemClickListener(UseNatureBaseAdapter.OnGridItemClickListener listener) {
        mOnGridItemClickListener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

}
