/*
 * Base for fragments that show one horizontal list. init takes the inflated content view as the
 * list, attaches an inner adapter, runs the subclass init and then listens for item clicks.
 * Subclasses feed rows through setData and addData and call updata to redraw, which also sets the
 * fragment status from whether the list is empty. Each row view is built by an AbsAdapterItem that
 * the subclass supplies, kept in the view's tag for reuse.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.velvimex.core.R;
import com.velvimex.core.base.components.horizontallistview.HorizontalListView;
import com.velvimex.core.base.log.L;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class AbsBaseHorizontalListFragment<T> extends
		AbsBaseFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "AbsBaseHorizontalListFragment";

	private HorizontalListView nListView;

	private ListAdapter<T> mListAdapter;

	@Override
	protected int getContentLayout() {
		return R.layout.a_hlist;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// The a_hlist root is cast straight to HorizontalListView. The adapter is attached before
		// the subclass init, so setData already works inside it.
		nListView = (HorizontalListView) contentView;
		mListAdapter = new ListAdapter<T>();
		nListView.setAdapter(mListAdapter);
		init(savedInstanceState, nListView);
		nListView.setOnItemClickListener(this);
	}

	/**
	 * 获得ListView实例
	 * 
	 * @return
	 */
	protected HorizontalListView getListView() {
		return nListView;
	}

	/**
	 * 单一类型时使用的item
	 * 
	 * @return AbsAdapterItem
	 */
	protected abstract AbsAdapterItem getAbsAdapterItem();

	/**
	 * 
	 * 多类型时子类覆盖此方法
	 * 
	 * @return ViewType默认0
	 */
	protected int getAbsItemViewType(int position) {
		return 0;
	}

	/**
	 * Any value other than 1 makes getView ask getAbsAdapterItem(int) for each new row.
	 */
	protected int getAbsViewTypeCount() {
		return 1;
	}

	private boolean isAdapterNotNull() {
		if (mListAdapter == null) {
			L.e("mListAdapter is null!");
			return false;
		} else {
			return true;
		}

	}

	/**
	 * The adapter keeps this list object itself, and the view is not told of the change until
	 * updata or invalidated runs.
	 */
	protected void setData(List<T> data) {
		if (isAdapterNotNull()) {
			mListAdapter.setList(data);
		}
	}

	/**
	 * Appends into the list given to setData; before any setData it does nothing.
	 */
	protected void addData(List<T> data) {
		if (isAdapterNotNull()) {
			mListAdapter.addList(data);
		}
	}

	public List<T> getData() {
		return isAdapterNotNull() ? mListAdapter.mList : null;
	}

	protected void invalidated() {
		if (isAdapterNotNull()) {
			mListAdapter.notifyDataSetInvalidated();
		}
	}

	protected void updata() {
		if (isAdapterNotNull()) {
			mListAdapter.notifyDataSetChanged();
			int fragmentStatus = getFragmentStatus();
			int size = getData().size();
			// Status is set to 2 for an empty list and 3 otherwise, only when it differs: an empty
			// list under status 3 moves to 2.
			if (size < 1 && fragmentStatus != 2) {
				setFragmentStatus(2);
			} else if (size > 0 && fragmentStatus != 3) {
				setFragmentStatus(3);
			}
		}
	}

	private class ListAdapter<T> extends BaseAdapter {

		private List<T> mList;

		private void setList(List<T> list) {
			this.mList = list;
		}

		private void addList(List<T> list) {
			if (mList != null) {
				mList.addAll(list);
			}
		}

		private void add(T t) {
			if (mList != null) {
				mList.add(t);
			}
		}

		@Override
		public int getCount() {
			return (mList == null) ? 0 : mList.size();
		}

		@Override
		public T getItem(int position) {
			// A position past the end returns null instead of throwing.
			return (mList != null && position <= getCount() - 1) ? mList
					.get(position) : null;
		}

		@Override
		public int getItemViewType(int position) {
			return getAbsItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return getAbsViewTypeCount();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AbsAdapterItem<T> absAdapterItem = null;
			// A new row inflates its item's layout, lets init find child views once and keeps the
			// item in the tag. A recycled row reuses that item, so each getAbsAdapterItem call
			// must return a new instance.
			if (convertView == null) {
				if (getViewTypeCount() != 1) {
					int itemViewType = getItemViewType(position);
					absAdapterItem = getAbsAdapterItem(itemViewType);
				} else {
					absAdapterItem = getAbsAdapterItem();
				}
				convertView = LayoutInflater.from(getContext()).inflate(
						absAdapterItem.getItemLayout(), null, false);
				absAdapterItem.init(convertView);
				convertView.setTag(absAdapterItem);
			} else {
				absAdapterItem = (AbsAdapterItem<T>) convertView.getTag();
			}

			absAdapterItem.bindData(mList.get(position));
			return convertView;
		}
	}

	/**
	 * 
	 * 多类型时子类覆盖此方法
	 * 
	 * @param itemViewType
	 * 
	 * @return default null
	 */
	protected AbsAdapterItem getAbsAdapterItem(int itemViewType) {
		// Subclasses whose getAbsViewTypeCount is not 1 must override this, since getView calls
		// getItemLayout() on the result.
		return null;
	}

	protected abstract void init(Bundle savedInstanceState,
			HorizontalListView listView);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the instrumentation enter and exit hooks run here; a click does nothing more unless
		// a subclass overrides this.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		NBSActionInstrumentation.onItemClickExit();
	}

}
