/*
 * Turns the base fragment's content view into a list. Once the activity exists, init finds the
 * ListView, adds the optional header and footer, attaches an internal adapter and then calls the
 * subclass's one-argument init. Subclasses supply rows through setData, and the adapter draws each
 * row with an AbsAdapterItem kept in the row view's tag.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表 Fragment 基类: 内容布局里 id 为 android.R.id.list 的 ListView(或布局本身为 ListView),
 * 可加头部和尾部布局, 每行由 getAbsAdapterItem 给出的 AbsAdapterItem 显示
 */
public abstract class AbsBaseListFragment<T> extends AbsBaseFragment {

    private ListView mListView;

    private ListAdapter mListAdapter;

    /**
     * 头部布局, 0 表示没有
     */
    protected abstract int getHeaderLayout();

    /**
     * 尾部布局, 0 表示没有
     */
    protected abstract int getFooterLayout();

    /**
     * 每行使用的 item
     */
    protected abstract AbsAdapterItem getAbsAdapterItem();

    /**
     * 列表准备好后初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Uses the content view itself if it is a ListView; otherwise it uses the child with id
        // android.R.id.list.
        mListView = contentView instanceof ListView ? (ListView) contentView
                : (ListView) contentView.findViewById(android.R.id.list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The header and footer are added before setAdapter, so the list wraps the adapter with
        // them from the start.
        if (getHeaderLayout() != 0) {
            mListView.addHeaderView(inflater.inflate(getHeaderLayout(), mListView, false));
        }
        if (getFooterLayout() != 0) {
            mListView.addFooterView(inflater.inflate(getFooterLayout(), mListView, false));
        }
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);
        init(savedInstanceState);
    }

    protected ListView getListView() {
        return mListView;
    }

    /**
     * 设置列表数据并刷新
     */
    protected void setData(List<T> data) {
        // The list is used as given, not copied, so later changes to it show only after another
        // setData or a notify. Calling this before init has run fails, because the adapter is
        // still null.
        mListAdapter.mList = data;
        mListAdapter.notifyDataSetChanged();
    }

    private class ListAdapter extends BaseAdapter {

        private List<T> mList;

        @Override
        public int getCount() {
            // Until data is set, the list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsAdapterItem<T> absAdapterItem;
            // A new row view gets a fresh item from getAbsAdapterItem. The item is stored in the
            // view's tag and reused whenever the view is recycled, so only bindData runs for each
            // position.
            if (convertView == null) {
                absAdapterItem = getAbsAdapterItem();
                convertView = LayoutInflater.from(getContext()).inflate(absAdapterItem.getItemLayout(), parent, false);
                absAdapterItem.init(convertView);
                convertView.setTag(absAdapterItem);
            } else {
                absAdapterItem = (AbsAdapterItem<T>) convertView.getTag();
            }
            absAdapterItem.bindData(mList.get(position));
            return convertView;
        }
    }
}
