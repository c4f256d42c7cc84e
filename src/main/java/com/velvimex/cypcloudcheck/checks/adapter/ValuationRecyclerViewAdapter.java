package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CarConfigrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration page's list in two sections: required configuration rows (isMustOpt) under the
 * title "配置选择", then the optional fault rows under "故障选择（可选）". Each title opens and closes
 * its section. A row shows the item name and what is chosen for it; a tap reports the row's index in
 * the data list.
 */
public class ValuationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE_CONFIG = 1;
    public static final int TYPE_CONFIG = 2;
    public static final int TYPE_TITLE_DEFECT = 3;
    public static final int TYPE_DEFECT = 4;

    private final Context mContext;
    private List<CarConfigrationBean.DataBean> mData;
    /**
     * Indexes in the data list of the required rows and of the optional rows, in list order.
     */
    public ArrayList<Integer> configindexs;
    public ArrayList<Integer> defects;
    /**
     * Whether the configuration section is open, and whether the fault section is closed.
     */
    public boolean Isonegrideopen = true;
    /**
     * The senses are opposite: Isonegrideopen true means open, but Istwogrideclose true means
     * closed. Both sections start open.
     */
    public boolean Istwogrideclose = false;
    private RecyclerViewOnItemClickListener mOnItemClickListener;

    public ValuationRecyclerViewAdapter(Context context, List<CarConfigrationBean.DataBean> data,
                                        ArrayList<Integer> configindexs, ArrayList<Integer> defects) {
        this.mContext = context;
        // The caller's lists are filled in place by setData, so the caller and the adapter always
        // see the same indexes.
        this.configindexs = configindexs;
        this.defects = defects;
        setData(data);
    }

    private void setData(List<CarConfigrationBean.DataBean> data) {
        mData = data;
        // Both index lists are rebuilt from scratch, so a row never appears twice after an update.
        configindexs.clear();
        defects.clear();
        // A null data list leaves both sections empty; the two titles are still shown.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isMustOpt) {
                    configindexs.add(i);
                } else {
                    defects.add(i);
                }
            }
        }
    }

    /**
     * Shows the rows again after their choices changed.
     */
    public void updateDate(List<CarConfigrationBean.DataBean> data) {
        setData(data);
        notifyDataSetChanged();
    }

    /**
     * Opens or closes the configuration section.
     */
    public void firstOandC() {
        Isonegrideopen = !Isonegrideopen;
        notifyDataSetChanged();
    }

    /**
     * Opens or closes the fault section.
     */
    public void secondOandC() {
        Istwogrideclose = !Istwogrideclose;
        notifyDataSetChanged();
    }

    private int shownConfigCount() {
        // A closed section contributes no rows, only its title.
        return Isonegrideopen ? configindexs.size() : 0;
    }

    private int shownDefectCount() {
        return Istwogrideclose ? 0 : defects.size();
    }

    /**
     * The list position of a title row (TYPE_TITLE_CONFIG or TYPE_TITLE_DEFECT); -1 for other types.
     */
    public int getTitlePosition(int type) {
        if (type == TYPE_TITLE_CONFIG) {
            return 0;
        } else if (type == TYPE_TITLE_DEFECT) {
            // For example, with 3 required rows the fault title sits at 4 when the configuration
            // section is open, and at 1 when it is closed.
            return 1 + shownConfigCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The two titles are always counted. With 3 required and 5 optional rows and both sections
        // open, the list has 10 positions.
        return 2 + shownConfigCount() + shownDefectCount();
    }

    @Override
    public int getItemViewType(int position) {
        // This order must match dataIndex: the config title, the config rows, the fault title,
        // then the fault rows.
        int defectTitle = getTitlePosition(TYPE_TITLE_DEFECT);
        if (position == 0) {
            return TYPE_TITLE_CONFIG;
        } else if (position < defectTitle) {
            return TYPE_CONFIG;
        } else if (position == defectTitle) {
            return TYPE_TITLE_DEFECT;
        }
        return TYPE_DEFECT;
    }

    /**
     * The index in the data list of the row at a list position.
     */
    private int dataIndex(int position) {
        int defectTitle = getTitlePosition(TYPE_TITLE_DEFECT);
        // A closed configuration section puts the fault title at 1, so no position reads
        // configindexs.
        if (position < defectTitle) {
            // Subtracting 1 skips the config title, so position 1 maps to configindexs[0].
            return configindexs.get(position - 1);
        }
        // Fault rows start right after their title. With the title at 4, position 5 maps to
        // defects[0].
        return defects.get(position - defectTitle - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE_CONFIG || viewType == TYPE_TITLE_DEFECT) {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.check_item_car_config_title, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.check_item_car_config, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            final boolean configTitle = type == TYPE_TITLE_CONFIG;
            titleHolder.title.setText(configTitle ? "配置选择" : "故障选择（可选）");
            // The fault section is open when Istwogrideclose is false.
            boolean open = configTitle ? Isonegrideopen : !Istwogrideclose;
            titleHolder.arrow.setBackgroundResource(open ? R.mipmap.arrow_up : R.mipmap.arrow_down);
            titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (configTitle) {
                        // The toggles call notifyDataSetChanged, since opening or closing a
                        // section moves every position after it.
                        firstOandC();
                    } else {
                        secondOandC();
                    }
                }
            });
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // index is the row's place in mData, not its list position; this is what the listener
        // receives.
        final int index = dataIndex(position);
        final CarConfigrationBean.DataBean dataBean = mData.get(index);
        itemHolder.name.setText(dataBean.getCheckItemName());
        itemHolder.value.setText(chosenText(dataBean));
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index, dataBean, v);
                }
            }
        });
    }

    /**
     * The chosen configuration value (required rows) and the checked faults, joined by "、";
     * "未确认" for a required row with no configuration value chosen.
     */
    private String chosenText(CarConfigrationBean.DataBean dataBean) {
        StringBuilder text = new StringBuilder();
        if (dataBean.isMustOpt) {
            // A required row counts as unconfirmed when selectCode is empty, whatever selectName
            // holds.
            text.append(TextUtils.isEmpty(dataBean.selectCode) ? "未确认" : dataBean.selectName);
        }
        if (dataBean.getDValueList() != null) {
            for (CarConfigrationBean.DataBean.DValueListBean value : dataBean.getDValueList()) {
                // Configuration values are skipped here, because the required part already shows
                // selectName. Only checked fault values are listed.
                if (!value.isConfItem && value.isIsSelected()) {
                    // The separator goes only between entries: a required row "X" with checked
                    // faults A and B shows "X、A、B".
                    if (text.length() > 0) {
                        text.append("、");
                    }
                    text.append(value.getConfValue());
                }
            }
        }
        return text.toString();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface RecyclerViewOnItemClickListener {
        /**
         * position is the index in the data list, not the adapter position.
         */
        void onItemClick(int position, CarConfigrationBean.DataBean itemBean, View view);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView arrow;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.config_title_tv);
            arrow = (ImageView) itemView.findViewById(R.id.config_title_arrow_iv);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;

        ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.config_item_name_tv);
            value = (TextView) itemView.findViewById(R.id.config_item_value_tv);
        }
    }
}
