/*
 * ListView wrapper that adds scroll-triggered loading to the pull-down refresh. It listens to its
 * own list's scroll state and, when a scroll settles or flings near the end, calls startLoading if
 * loading is enabled, data remains and no refresh or load is running. A non-selectable footer
 * shows the loading text, the no-more text or nothing, as decided in updateFooter after each state
 * change.
 */
package com.velvimex.valuation.basecomponents.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、滚到底部自动加载更多的 ListView。
 * 底部提示: 加载中显示 "正在加载..."; setHasMoreData(false) 后显示 setFooterLoadNoMore 设置的文字且不再加载。
 */
public class PullToRefreshListViewLoop extends PullToRefreshBaseLoop<ListView> implements AbsListView.OnScrollListener {

    /**
     * These three have no initializers, so values assigned in createRefreshableView during the
     * superclass constructor remain; mHasMoreData and mNoMoreText are only assigned after it
     * returns.
     */
    private ListView mListView;
    private FrameLayout mFooterLayout;
    private TextView mFooterTv;
    private boolean mHasMoreData = true;
    private String mNoMoreText = "";

    public PullToRefreshListViewLoop(Context context) {
        this(context, null);
    }

    public PullToRefreshListViewLoop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        mListView.setOnScrollListener(this);

        mFooterLayout = new FrameLayout(context);
        mFooterTv = new TextView(context);
        mFooterTv.setGravity(Gravity.CENTER);
        mFooterTv.setTextColor(Color.parseColor("#808080"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
        mFooterLayout.addView(mFooterTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        mFooterTv.setVisibility(View.GONE);
        // The footer is added as non-selectable, with no data.
        mListView.addFooterView(mFooterLayout, null, false);
        return mListView;
    }

    /**
     * 没有更多数据时底部显示的文字
     */
    public void setFooterLoadNoMore(String noMoreText) {
        mNoMoreText = noMoreText;
        updateFooter();
    }

    /**
     * 是否还有更多数据; 没有时不再自动加载
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        updateFooter();
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        updateFooter();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        updateFooter();
    }

    /**
     * The loading text wins over the no-more text, which shows only when scroll loading is enabled
     * and no more data remains.
     */
    private void updateFooter() {
        if (isPullLoading()) {
            mFooterTv.setText("正在加载...");
            mFooterTv.setVisibility(View.VISIBLE);
        } else if (!mHasMoreData && isScrollLoadEnabled()) {
            mFooterTv.setText(mNoMoreText);
            mFooterTv.setVisibility(View.VISIBLE);
        } else {
            mFooterTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        // No adapter or no children counts as being at the top, so an empty list can still be
        // pulled.
        if (mListView.getAdapter() == null || mListView.getChildCount() == 0) {
            return true;
        }
        // At the top when the first item is visible and its top has not scrolled above the list's
        // top padding.
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    private boolean isReadyForPullUp() {
        if (mListView.getAdapter() == null || mListView.getChildCount() == 0) {
            return false;
        }
        int lastItemPosition = mListView.getAdapter().getCount() - 1;
        // Ready when the last visible position is within one of the adapter's last; e.g. a count
        // of 10 means position 8 or later.
        return mListView.getLastVisiblePosition() >= lastItemPosition - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && mHasMoreData && !isPullLoading() && !isPullRefreshing()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
            // Updates the footer after startLoading so the loading text appears.
            updateFooter();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
