/*
 * Shows the values of one defect item as checkable rows and keeps up to three of them selected.
 * Selection lives in two structures that change together: mCheckStates maps each checked position
 * to true, and listPosition records the same positions in the order they were checked.
 * onBindViewHolder restores each checkbox from mCheckStates. Clicks update both structures and
 * notify the change listener, and getSelectedDefect turns listPosition into fresh beans in that
 * order.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 瑕疵搜索值的适配器
 */

public class CheckSearchDefectValueAdapter extends RecyclerView.Adapter<CheckSearchDefectValueAdapter.SearchDefectItemValueVH> {
    private Context mContext;
    private List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> mDefaultList;
    private DefectItemValueAdapter.onCheckBoxChangeListener mCheckBoxChangeListener;
    /**
     * Positions of checked rows, oldest first, kept the same length as mCheckStates.
     */
    private ArrayList<Integer> listPosition = new ArrayList<>();
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public CheckSearchDefectValueAdapter(Context context, List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> defaultList) {
        mContext = context;
        mDefaultList = defaultList;
    }

    /**
     * Swapping the list also drops the whole selection, since stored positions would point into
     * the old list; the caller must still call notifyDataSetChanged to redraw.
     */
    public void setDefaultList(List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> defaultList) {
        mDefaultList = defaultList;
        listPosition.clear();
        mCheckStates.clear();
    }

    @Override
    public SearchDefectItemValueVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item_value, parent, false);
        SearchDefectItemValueVH holder = new SearchDefectItemValueVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SearchDefectItemValueVH holder, final int position) {
        holder.mTextView.setText(mDefaultList.get(position).getConfValue());
        // The tag holds the bound position so the click handler reads the row this holder
        // currently shows.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    // getTag returns Object, so this calls List.remove(Object) and removes that
                    // Integer value, not the element at that index.
                    listPosition.remove(holder.itemView.getTag());
                    mCheckStates.delete((Integer) holder.itemView.getTag());
                } else {
                    holder.mCheckBox.setChecked(true);
                    mCheckStates.put((Integer) holder.itemView.getTag(), true);
                    listPosition.add((Integer) holder.itemView.getTag());
                    // at most three values stay selected; the oldest one is dropped
                    if (mCheckStates.size()>3){
                        // Example: checking rows 2, 5 and 7 gives listPosition [2, 5, 7]; checking
                        // row 9 makes four entries, so row 2 is removed from both and the full
                        // redraw unchecks its box.
                        mCheckStates.delete((Integer) listPosition.get(0));
                        listPosition.remove(0);
                        notifyDataSetChanged();
                    }
                }
                if (mCheckBoxChangeListener != null){
                    mCheckBoxChangeListener.checkBoxChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Set on every bind because holders are recycled; a reused holder would otherwise show the
        // previous row's checkbox.
        holder.mCheckBox.setChecked(mCheckStates.get(position, false));
    }

    public void setCheckBoxChangeListener(DefectItemValueAdapter.onCheckBoxChangeListener checkBoxChangeListener) {
        mCheckBoxChangeListener = checkBoxChangeListener;
    }

    @Override
    public int getItemCount() {
        if (mDefaultList == null || mDefaultList.size() == 0) return 0;
        return mDefaultList.size();
    }

    public class SearchDefectItemValueVH extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;

        public SearchDefectItemValueVH(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_search_item_value);
            mTextView = (TextView) itemView.findViewById(R.id.check_search_defect_tv_content);
        }
    }

    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }

    /**
     * Returns new beans copied from mDefaultList for each checked position, in the order they were
     * checked, each marked selected; the result is empty when the list is null or empty or nothing
     * is checked.
     */
    public List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> getSelectedDefect() {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> dValueListBeanList = new ArrayList<>();
        CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dVbean ;
        if (mDefaultList != null && mDefaultList.size() > 0) {
            // mCheckStates.size() bounds the loop because it matches the length of listPosition.
            for (int i = 0; i < mCheckStates.size(); i++) {
                if (mCheckStates.get((Integer)listPosition.get(i))) {
                    dVbean = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
                    dVbean.setConfValue(mDefaultList.get((Integer) listPosition.get(i)).getConfValue());
                    dVbean.setDefectCode(mDefaultList.get((Integer) listPosition.get(i)).getDefectCode());
                    dVbean.setDValueCode(mDefaultList.get((Integer) listPosition.get(i)).getDValueCode());
                    dVbean.setIsConfItem(mDefaultList.get((Integer)listPosition.get(i)).isIsConfItem());
                    dVbean.setIsSelected(true);
                    dValueListBeanList.add(dVbean);
                }
            }
        }
        return dValueListBeanList;
    }
}
