/*
 * Gives RecyclerView adapters a shared data list and context. onBindViewHolder hands each item to
 * the subclass's bindItemData, then attaches a click listener that reports the item to an optional
 * AdapterView.OnItemClickListener. Subclasses still create their own view holders.
 */
package com.velvimex.valuation.jsbridgewv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * RecyclerView 适配器基类: 持有数据和上下文, 子类只绑定每项数据; 点击某项时回调 OnItemClickListener(位置即 id)
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas;
    protected Context mContext;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Subclasses fill the holder's views from data; position is the bind-time index.
     */
    protected abstract void bindItemData(VH viewHolder, T data, int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindItemData(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so a click after insertions or
                // removals reports the item's current index; NO_POSITION marks an item being
                // removed, and that click is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // No AdapterView exists here, so parent is null and both position and id carry
                    // the adapter position, e.g. a click on the third row passes 2 and 2.
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
