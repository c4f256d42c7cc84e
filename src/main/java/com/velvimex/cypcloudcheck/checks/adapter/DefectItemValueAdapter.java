/*
 * Shows the values of one defect item as checkable rows and keeps the checked state in a boolean
 * array that runs parallel to the value list. The constructor seeds that array by matching value
 * codes, each row click flips one entry and notifies the listener, and getSelectedValues reads the
 * array back. The array is sized once, so the value list is expected to keep its size while the
 * adapter is in use.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个缺陷项的缺陷值: 每行一个值, 可多选; 勾选变化时通知 onCheckBoxChangeListener。
 */
public class DefectItemValueAdapter extends RecyclerView.Adapter<DefectItemValueAdapter.Holder> {

    /**
     * 勾选变化时通知
     */
    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }

    private final Context mContext;
    private final List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> mValueList;
    /**
     * One flag per entry of mValueList at the same index; true means that row is checked.
     */
    private final boolean[] mChecked;
    private onCheckBoxChangeListener mCheckBoxChangeListener;

    /**
     * @param selectedValues 已选的值(按 dValueCode 勾上)
     */
    public DefectItemValueAdapter(Context context, List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> valueList,
                                  List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> selectedValues) {
        this.mContext = context;
        this.mValueList = valueList;
        this.mChecked = new boolean[valueList.size()];
        // With a null selectedValues every row starts unchecked.
        if (selectedValues != null) {
            for (int i = 0; i < valueList.size(); i++) {
                for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean selected : selectedValues) {
                    // Every selected value is compared with every row. Example: selected codes A
                    // and C against rows A, B, C give flags [true, false, true]. A selected value
                    // with a null code never checks a row, and a duplicate code only sets the same
                    // flag again.
                    if (selected.getDValueCode() != null && selected.getDValueCode().equals(valueList.get(i).getDValueCode())) {
                        mChecked[i] = true;
                    }
                }
            }
        }
    }

    public void setCheckBoxChangeListener(onCheckBoxChangeListener checkBoxChangeListener) {
        mCheckBoxChangeListener = checkBoxChangeListener;
    }

    /**
     * 勾选的值, 按列表顺序
     */
    public List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> getSelectedValues() {
        // Rows are walked in list order, so the result follows display order rather than the order
        // of clicks, and it is empty when nothing is checked.
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> selected = new ArrayList<>();
        for (int i = 0; i < mValueList.size(); i++) {
            if (mChecked[i]) {
                selected.add(mValueList.get(i));
            }
        }
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.check_search_lv_item_defect_item_value, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Both text and check state are set on every bind, so a recycled row never keeps the state
        // of the value it showed before.
        holder.content.setText(mValueList.get(position).getConfValue());
        holder.checkBox.setChecked(mChecked[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time from the holder rather than captured at bind
                // time, because the row may have moved since it was bound.
                int index = holder.getAdapterPosition();
                mChecked[index] = !mChecked[index];
                holder.checkBox.setChecked(mChecked[index]);
                // The callback carries no data; the listener has to call getSelectedValues to
                // learn the new choice.
                if (mCheckBoxChangeListener != null) {
                    mCheckBoxChangeListener.checkBoxChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValueList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final TextView content;
        private final CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.check_search_defect_tv_content);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_search_item_value);
        }
    }
}
