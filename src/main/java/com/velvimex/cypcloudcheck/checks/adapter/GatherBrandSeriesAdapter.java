/*
 * Lists one brand's series, mixing title rows with selectable rows, and keeps a per-position
 * SparseBooleanArray that picks each selectable row's check icon. A click only reports the
 * position to the listener; flags change through setItemChecked or by replacing the array. setData
 * swaps in a new list, brand id and name, resets or adopts the selection and empties the checked
 * map, without refreshing the view. The brand id and name, and an Integer-to-SeriesBean map, are
 * kept for callers to read and write.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.SeriesBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;

public class GatherBrandSeriesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SeriesBean> mSeriesBeanList;
    /**
     * Set only by the four-argument constructor, and onBindViewHolder reads it for every row's
     * background color.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * Nothing in this class adds entries; callers reach it through getSeriesCheckedMap or replace
     * it, and setData empties it.
     */
    private HashMap<Integer, SeriesBean> mSeriesCheckedMap = new HashMap<>();
    private int brandId;
    private String brandName;

    public GatherBrandSeriesAdapter() {
    }

    public GatherBrandSeriesAdapter(Context context, List<SeriesBean> seriesBeanList, int mBrandID, String mBrandName) {
        this.mSeriesBeanList = seriesBeanList;
        this.mContext = context;
        // Each index starts unselected; a null list leaves the array empty.
        if (mSeriesBeanList != null) {
            for (int i = 0; i < mSeriesBeanList.size(); i++) {
                mSelectedPositions.put(i, false);
            }
        }
        this.brandId = mBrandID;
        this.brandName = mBrandName;
        mSeriesCheckedMap.clear();
    }

    /**
     * Sets no context and leaves the selection empty, which reads as all unselected.
     */
    public GatherBrandSeriesAdapter(List<SeriesBean> mSeriesBeanList, int mBrandID, String mBrandName) {
        this.mSeriesBeanList = mSeriesBeanList;
        this.brandId = mBrandID;
        this.brandName = mBrandName;
        mSeriesCheckedMap.clear();
    }


    public void setData(List<SeriesBean> seriesBeanList, SparseBooleanArray sparseBooleanArray, int mBrandID, String mBrandName) {
        this.mSeriesBeanList = seriesBeanList;
        this.brandId = mBrandID;
        this.brandName = mBrandName;
        // The selection is reset before the checked map is emptied; neither step calls
        // notifyDataSetChanged, so the caller must refresh the list.
        setAllUnSelected(sparseBooleanArray);
        mSeriesCheckedMap.clear();
    }

    private void setAllUnSelected(SparseBooleanArray sparseBooleanArray) {
        // With a null list nothing changes, not even when an array is supplied. Otherwise a given
        // array is adopted, and null rebuilds it, e.g. 3 items give {0:false, 1:false, 2:false}.
        if (null != mSeriesBeanList) {
            if (sparseBooleanArray != null) {
                mSelectedPositions = sparseBooleanArray;
            } else {
                mSelectedPositions.clear();
                for (int i = 0; i < mSeriesBeanList.size(); i++) {
                    mSelectedPositions.put(i, false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;

        // Reports the position captured at this bind, title rows included, and needs a listener
        // set first; selection is not changed here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mOnItemClickListener.onClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //判断是不是车系标题
        if (mSeriesBeanList.get(position).istitle) {
            holder.mLeftIv.setVisibility(View.GONE);
            holder.mRightTv.setMaxLines(1);
            holder.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EBEBEB));
            holder.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());
        } else {
            holder.mLeftIv.setVisibility(View.VISIBLE);
            holder.mRightTv.setMaxLines(2);
            // A position with no entry shows as unselected, since SparseBooleanArray.get defaults
            // to false.
            holder.mLeftIv.setImageResource(isItemChecked(position) ? R.mipmap.cloudchck_selected : R.mipmap.form_icon_multiselect_unselected);
            holder.brand_series_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mRightTv.setText(mSeriesBeanList.get(position).getSubSeriesNameCH());

        }
    }

    @Override
    public int getItemCount() {
        return mSeriesBeanList == null ? 0 : mSeriesBeanList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gather_left_check_iv)
        ImageView mLeftIv;
        @BindView(R.id.gather_rigth_name_tv)
        TextView mRightTv;
        @BindView(R.id.brand_series_bg)
        LinearLayout brand_series_bg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //添加设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int currentPosition);
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public SparseBooleanArray getSelectedPositions() {
        return mSelectedPositions;
    }

    /**
     * The array is shared, not copied, so later changes by either side show on the next bind.
     */
    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        mSelectedPositions = selectedPositions;
    }

    public HashMap<Integer, SeriesBean> getSeriesCheckedMap() {
        return mSeriesCheckedMap;
    }

    public void setSeriesCheckedMap(HashMap<Integer, SeriesBean> mSeriesCheckedMap) {
        this.mSeriesCheckedMap = mSeriesCheckedMap;
    }

    public void clearCheckMap() {
        // The null check covers a null map set through setSeriesCheckedMap.
        if (mSeriesCheckedMap != null) {
            mSeriesCheckedMap.clear();
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // A null name is returned as an empty string.
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
