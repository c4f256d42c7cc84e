/*
 * Wraps any adapter set on it so that a zero-height header always sits at position 0, ahead of the
 * data items. The wrapper shifts positions by one in each direction. Data changes are forwarded
 * with their start positions plus one. For positions above 0, view types, view creation and
 * binding go to the wrapped adapter with the position minus one.
 */
package com.velvimex.core.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 加下拉刷新头: 数据适配器的条目排在刷新头之后, 所以列表位置比数据位置大 1.
 * 刷新头不展开(高度为 0); 下拉刷新和上拉加载更多不提供, 相关设置不起作用.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View type reserved for the header; the wrapped adapter must not use this value for its own
     * items.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter therefore returns the wrapper, not the adapter passed in. Passing null clears
        // the adapter without wrapping.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /**
     * 在数据适配器前加刷新头, 并把数据适配器的变动通知加 1 后转发
     */
    @SuppressWarnings("unchecked")
    private static class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Inserting two items at data position 3 is reported to the RecyclerView as an
                    // insert at 4.
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is forwarded as a single item move between the shifted positions.
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header is always counted, so empty data still gives one item.
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // List position 1 maps to data position 0.
            return position == 0 ? TYPE_REFRESH_HEADER : adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                View header = new View(parent.getContext());
                // A height of 0 keeps the header invisible while it still takes up position 0.
                header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
                return new ViewHolder(header) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header has nothing to bind.
            if (position > 0) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
