/*
 * Adapter for dispute tags: each row shows one tag's label name, and tapping a row toggles a
 * single selected index. After a tap, notifyDataSetChanged rebinds every row, so only the selected
 * row gets the highlighted background. Callers read the pick through getClickItemPosition, where
 * -1 means none.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;

/**
 * 争议标签: 单选, 点中的标签高亮, 再点一次取消
 */
public class ConflictListAdapter extends BaseAdapter {

    /**
     * A raw List: getView casts each element to GetConflictReportLableResponse.DataBean, so any
     * other element type throws ClassCastException there.
     */
    private final List tipList;
    private final Context context;
    /**
     * 选中的位置, 没有选中时为 -1
     */
    private int clickItemPosition = -1;

    public ConflictListAdapter(List tipList, Context context) {
        this.tipList = tipList;
        this.context = context;
    }

    public int getClickItemPosition() {
        return clickItemPosition;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty adapter.
        return tipList == null ? 0 : tipList.size();
    }

    @Override
    public Object getItem(int position) {
        return tipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_item_conflict_tag, parent, false);
        }
        TextView tagTv = (TextView) convertView.findViewById(R.id.check_item_conflict_tag_tv);
        GetConflictReportLableResponse.DataBean dataBean = (GetConflictReportLableResponse.DataBean) tipList.get(position);
        tagTv.setText(dataBean.getLabelName());
        tagTv.setBackgroundResource(position == clickItemPosition
                ? R.drawable.check_conflict_tips_selected_bg : R.drawable.bg_round_greyborder_c8c8c8);
        // The listener is set again on every bind because recycled rows get new positions, and the
        // position captured here must match this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 selected, tapping row 2 gives -1 and tapping row 4 gives 4.
                clickItemPosition = clickItemPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
