/*
 * Shows brands as rows with a logo and a name, and tracks selected rows in a SparseBooleanArray
 * keyed by position. onBindViewHolder reads that array to color each name blue or black. A row
 * click passes the clicked and previous positions to the listener, then marks the clicked row and
 * records it as previous. setData and updateState replace the list or the selection, and
 * getPositionForSection finds the first brand for a letter.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.BrandBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class GatherBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {


    private List<BrandBean> mBrandBeanList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Package-visible; setData, updateState and setSelectedBrandPositions may swap in a caller's
     * array, which both sides then share.
     */
    SparseBooleanArray mSelectedBrandPositions = new SparseBooleanArray();
    /**
     * Last clicked position, -1 until the first click.
     */
    private int prePosition = -1;

    public GatherBrandAdapter() {
    }


    public GatherBrandAdapter(Context context, List<BrandBean> mBrandBeanList) {
        this.mBrandBeanList = mBrandBeanList;
        this.mContext = context;
        // Each index starts unselected, e.g. 3 brands give {0:false, 1:false, 2:false}; a null
        // list leaves the array empty.
        if (mBrandBeanList != null) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    public void setItemChecked(int position, boolean isChecked) {
        mSelectedBrandPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a missing key, so positions never put read as
        // unselected.
        return mSelectedBrandPositions.get(position);
    }

    /**
     * This constructor leaves the context null, and onBindViewHolder reads the context for
     * every row's text color.
     */
    public GatherBrandAdapter(List<BrandBean> brandBeanList) {
        mBrandBeanList = brandBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gather_brand, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The listener must be set before any click, and it runs before prePosition
                // changes, so clicks on rows 2 then 5 report (2, -1) then (5, 2). The old row's
                // flag is not cleared and nothing is refreshed here, so colors change only when
                // rows are bound again.
                mOnItemClickListener.onClick(position, prePosition);
                setItemChecked(position, true);
                prePosition = position;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Both branches set the text color, because recycled views may still carry another
        // row's color: blue for a selected row, black otherwise.
        if (isItemChecked(position)) {
            setItemChecked(position, true);
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_538eeb));
        } else {//为选中变回黑色，字体不变
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // The name and the logo come from the same index, and the image loader is also given a
        // default image resource.
        holder.mTextView.setText(mBrandBeanList.get(position).getChineseName());
        //加载图片
        ImageHelper.getInstance().load(mBrandBeanList.get(position).getLogoImageUri(), holder.brand_logo_iv, R.mipmap.loading_default_img);
    }


    @Override
    public int getItemCount() {
        return mBrandBeanList == null ? 0 : mBrandBeanList.size();
    }


    /**
     * A null array keeps the old flags, which stay keyed by the old positions; unlike updateState,
     * this refreshes every row.
     */
    public void setData(List<BrandBean> brandBeanList, SparseBooleanArray sparseBooleanBrandArray) {
        mBrandBeanList = brandBeanList;

        if (sparseBooleanBrandArray != null) {
            this.mSelectedBrandPositions = sparseBooleanBrandArray;
        }
        this.notifyDataSetChanged();
    }

    /**
     * A null array resets the selection to one false entry per current item; no refresh follows in
     * either case.
     */
    public void updateState(SparseBooleanArray sparseBooleanBrandArray) {
        if (sparseBooleanBrandArray != null) {
            this.mSelectedBrandPositions = sparseBooleanBrandArray;
        } else {
            mSelectedBrandPositions.clear();
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                mSelectedBrandPositions.put(i, false);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置 字母这些列表
     */

    @Override
    public int getPositionForSection(int section) {
        // The section is matched as a character code against the upper-cased first letter, so
        // section 66 ('B') matches a brand whose letter starts with "b" or "B". The first match
        // wins, brands with an empty or null letter are skipped, and -1 means no match or a
        // negative section.
        if (section >= 0) {
            for (int i = 0; i < mBrandBeanList.size(); i++) {
                String sortStr = mBrandBeanList.get(i).getFirstLetter();
                if (!TextUtils.isEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.brand_name_tv)
        TextView mTextView;
        @BindView(R.id.brand_logo_iv)
        ImageView brand_logo_iv;

        public Holder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the Holder's binding class, which fills both fields from the
            // row view.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int currenPosition, int prePosition);
    }

    /**
     * Returns the live array, so changes a caller makes show on the next bind.
     */
    public SparseBooleanArray getSelectedBrandPositions() {
        return mSelectedBrandPositions;
    }

    public void setSelectedBrandPositions(SparseBooleanArray selectedBrandPositions) {
        mSelectedBrandPositions = selectedBrandPositions;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }
}
