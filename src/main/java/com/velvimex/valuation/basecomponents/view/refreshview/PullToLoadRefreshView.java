/*
 * Fires a load-more callback when a downward scroll reaches the bottom. Two flags gate it:
 * mIsLoading from the trigger until either completion call, and mIsLoadedAll after
 * onLoadToBoottom.
 */
package com.velvimex.valuation.basecomponents.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到底部时加载更多的 ScrollView。
 * 滚到底部回调 OnFooterRefreshListener; 一次加载结束后调用 onFooterRefreshComplete 才会再次回调;
 * onLoadToBoottom 表示已全部加载, 之后不再回调, 直到再次调用 onFooterRefreshComplete。
 */
public class PullToLoadRefreshView extends ScrollView {

    /**
     * 滚到底部加载的监听
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToLoadRefreshView view);
    }

    private OnFooterRefreshListener mOnFooterRefreshListener;
    private boolean mIsLoading = false;
    private boolean mIsLoadedAll = false;

    public PullToLoadRefreshView(Context context) {
        super(context);
    }

    public PullToLoadRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToLoadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * 一次加载结束
     */
    public void onFooterRefreshComplete() {
        mIsLoading = false;
        mIsLoadedAll = false;
    }

    /**
     * 已全部加载, 不再加载
     */
    public void onLoadToBoottom() {
        mIsLoading = false;
        mIsLoadedAll = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward scrolls are checked, and an empty scroll view has nothing to reach.
        if (t <= oldt || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(getChildCount() - 1);
        // At the bottom when the last child's bottom is within the visible area; e.g. bottom 2000,
        // height 800, scrollY 1200 gives 0, which counts.
        boolean atBottom = child.getBottom() - (getHeight() + getScrollY()) <= 0;
        if (atBottom && !mIsLoading && !mIsLoadedAll && mOnFooterRefreshListener != null) {
            // Set before the callback, so scroll events during a synchronous load cannot fire it
            // again.
            mIsLoading = true;
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }
}
