package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置选装列表: 标题 "配置选择" + 必选项(configindexs), 标题 "故障选择（可选）" + 可选项(defects)。
 * 点击标题收起或展开该组; 点击一项交给 RecyclerViewOnItemClickListener(位置为 data 中的下标)。
 */
public class ValuationRecyclerViewAdapter extends RecyclerView.Adapter<ValuationRecyclerViewAdapter.Holder> {

    private final Context mContext;
    private List<CarConfigrationBean.DataBean> mData;
    public ArrayList<Integer> configindexs;
    public ArrayList<Integer> defects;
    /** 必选组展开 */
    public boolean Isonegrideopen = true;
    /** 可选组收起 */
    public boolean Istwogrideclose = false;
    private RecyclerViewOnItemClickListener mOnItemClickListener;
    /** 每一行: -1 必选标题, -2 可选标题, 其余为 data 下标 */
    private final List<Integer> rows = new ArrayList<>();

    public ValuationRecyclerViewAdapter(Context context, List<CarConfigrationBean.DataBean> data, ArrayList<Integer> configindexs, ArrayList<Integer> defects) {
        this.mContext = context;
        this.mData = data;
        this.configindexs = configindexs;
        this.defects = defects;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        rows.add(-1);
        if (Isonegrideopen) {
            rows.addAll(configindexs);
        }
        rows.add(-2);
        if (!Istwogrideclose) {
            rows.addAll(defects);
        }
    }

    public void updateDate(List<CarConfigrationBean.DataBean> data) {
        this.mData = data;
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * 标题所在的行: 1 必选组标题, 其余为可选组标题
     */
    public int getTitlePosition(int group) {
        return rows.indexOf(group == 1 ? -1 : -2);
    }

    /** 展开或收起必选组 */
    public void firstOandC() {
        Isonegrideopen = !Isonegrideopen;
        buildRows();
        notifyDataSetChanged();
    }

    /** 展开或收起可选组 */
    public void secondOandC() {
        Istwogrideclose = !Istwogrideclose;
        buildRows();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int padding = SystemUtils.dip2Px(mContext, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int row = rows.get(position);
        TextView textView = (TextView) holder.itemView;
        if (row == -1) {
            textView.setText("配置选择");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstOandC();
                }
            });
        } else if (row == -2) {
            textView.setText("故障选择（可选）");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secondOandC();
                }
            });
        } else {
            final CarConfigrationBean.DataBean itemBean = mData.get(row);
            String selectName = itemBean.selectName;
            textView.setText(itemBean.getCheckItemName() + (TextUtils.isEmpty(selectName) ? "" : "  " + selectName));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(row, itemBean, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, CarConfigrationBean.DataBean itemBean, View view);
    }
}
