/*
 * Lists previously used locations in a RecyclerView, showing each entry's city name, and reports
 * taps by position to an optional onLocHistoryClickLisener. The owner supplies the list at
 * construction and registers the listener with setClickLisener. The adapter keeps no selection
 * state, so the listener alone decides what a tap does.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CheckLocationHistoryBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 车辆定位  历史记录的适配器
 */

public class CheckLocationHistoryAdapter extends RecyclerView.Adapter<CheckLocationHistoryAdapter.DefaultLocationViewHolder> {

    private Context mContext;
    private List<CheckLocationHistoryBean> mList;
    /**
     * Optional; null until setClickLisener is called.
     */
    private onLocHistoryClickLisener mClickLisener;

    public onLocHistoryClickLisener getClickLisener() {
        return mClickLisener;
    }

    public void setClickLisener(onLocHistoryClickLisener clickLisener) {
        mClickLisener = clickLisener;
    }

    public CheckLocationHistoryAdapter(Context context, List<CheckLocationHistoryBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public DefaultLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_location_history_item, parent, false);
        DefaultLocationViewHolder holder = new DefaultLocationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultLocationViewHolder holder, final int position) {

        holder.mTextView.setText(mList.get(position).getCityName());

        // The position reported is the one captured at bind time, so the owner should call the
        // notify methods after changing the list to keep it in step.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A tap without a registered listener does nothing.
                if (mClickLisener != null) {
                    mClickLisener.onClickLis(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public class DefaultLocationViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public DefaultLocationViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.check_location_his_item_tv);
        }
    }

    public interface onLocHistoryClickLisener {
        void onClickLis(int position);
    }
}
