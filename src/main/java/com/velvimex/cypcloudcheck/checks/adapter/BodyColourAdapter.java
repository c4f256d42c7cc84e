/*
 * Shows body colour options in a RecyclerView and returns the tapped one to the calling activity.
 * onCreateViewHolder inflates a row. onBindViewHolder writes the colour's description and wires a
 * click that packs the row's DataBean into a result Intent, sets result code 200 and finishes
 * mActivity, so the activity that started mActivity for a result receives the choice.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 车身颜色
 */
public class BodyColourAdapter extends RecyclerView.Adapter<BodyColourAdapter.VH> {

    /**
     * Activity that receives the result and is finished on the first tap, so it must be the screen
     * hosting this list.
     */
    private Activity mActivity;
    private List<BodyColourBean.DataBean> mDatas;

    public BodyColourAdapter(Activity activity, List<BodyColourBean.DataBean> data) {
        mActivity = activity;
        mDatas = data;
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView body_colour_tv;

        public VH(View v) {
            super(v);
            body_colour_tv = (TextView) v.findViewById(R.id.body_colour_tv);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BodyColourBean.DataBean dataBean = mDatas.get(position);
        String colorName = mDatas.get(position).getValueDesc();

        // Concatenating with an empty string turns a null description into the text "null" rather
        // than throwing.
        String result = "" + colorName;
        holder.body_colour_tv.setText(result);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setBodyColourBackResult(dataBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void setBodyColourBackResult(BodyColourBean.DataBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CloudDetectionEntryActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable under the key "dataBean", so the receiver must read
        // it with that key and cast it back to BodyColourBean.DataBean.
        bundle.putSerializable("dataBean", dataBean);
        intent.putExtras(bundle);
        mActivity.setResult(200, intent);
        mActivity.finish();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_include_body_colour_layout, parent, false);
        VH vh = new VH(v);
        return vh;
    }
}
