/*
 * Feeds the left-hand column of the defect search screen, with one row per defect item showing its
 * check item name. A tap passes the row's position to an onSearchLevelOneSelecterLisen, which the
 * owner can use to index the same list it passed in. The adapter keeps no selection of its own.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 瑕疵搜索下的左侧列表
 */

public class CheckSearchDefectLevelOneAdapter extends RecyclerView.Adapter<CheckSearchDefectLevelOneAdapter.DefectItemHolder> {

    private Context mContext;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean> mDataBeans;
    /**
     * Optional tap listener; taps are ignored while it is null.
     */
    private onSearchLevelOneSelecterLisen mLevelOneSelecterLisen;

    public CheckSearchDefectLevelOneAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean> dataBeans) {
        mContext = context;
        mDataBeans = dataBeans;
    }

    @Override
    public DefectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item, parent, false);
        DefectItemHolder holder = new DefectItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DefectItemHolder holder, final int position) {

        // Only the content text is written; the tips view found in the holder is left as the
        // layout defines it.
        holder.defect_item_tv_content.setText(mDataBeans.get(position).getCheckItemName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The position is the one captured when this row was bound, so it matches the list
                // only as long as the owner notifies the adapter of changes.
                if (mLevelOneSelecterLisen != null) {
                    mLevelOneSelecterLisen.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public onSearchLevelOneSelecterLisen getLevelOneSelecterLisen() {
        return mLevelOneSelecterLisen;
    }

    public void setLevelOneSelecterLisen(onSearchLevelOneSelecterLisen levelOneSelecterLisen) {
        mLevelOneSelecterLisen = levelOneSelecterLisen;
    }

    @Override
    public int getItemCount() {
        // Both a null and an empty list yield zero rows, so onBindViewHolder is not reached with a
        // null list.
        if (mDataBeans == null || mDataBeans.size() <= 0) {

            return 0;
        }
        return mDataBeans.size();
    }

    public class DefectItemHolder extends RecyclerView.ViewHolder {
        private TextView defect_item_tips, defect_item_tv_content;

        public DefectItemHolder(View itemView) {
            super(itemView);
            defect_item_tips = (TextView) itemView.findViewById(R.id.check_search_select_tips);
            defect_item_tv_content = (TextView) itemView.findViewById(R.id.check_search_defectitem_tv_content);
        }
    }

    public interface onSearchLevelOneSelecterLisen {
        void onItemClick(int position);
    }
}
