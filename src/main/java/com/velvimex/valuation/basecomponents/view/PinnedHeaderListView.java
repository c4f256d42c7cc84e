/*
 * ListView that draws a separate header view over its top edge, with content and position set by
 * the adapter for the first visible item. The header is never added as a child: onMeasure measures
 * it, onLayout places it and refreshes it, and dispatchDraw paints it after the rows.
 * configureHeaderView maps the adapter's state to hiding the header, pinning it, or sliding and
 * fading it up as the next group arrives.
 */
package com.velvimex.valuation.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的 ListView。
 * adapter 实现 PinnedHeaderAdapter, 由 setPinnedHeaderView 设置顶部的标题控件,
 * 滚动时 (如在 OnScrollListener.onScroll 中) 调用 configureHeaderView(第一个可见位置) 更新它:
 * 下一组的标题到达时, 当前标题被向上推出。
 */
public class PinnedHeaderListView extends ListView {

    /**
     * 提供固定标题的 adapter
     */
    public interface PinnedHeaderAdapter {
        /**
         * These are the values getPinnedHeaderState returns; any other value leaves the header's
         * visibility unchanged.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 第一个可见位置为 position 时固定标题的状态
         */
        int getPinnedHeaderState(int position);

        /**
         * 按 position 所在的分组设置标题的内容
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    /**
     * The cached size from onMeasure is used by every manual layout call below.
     */
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter leaves mAdapter null, which turns
        // configureHeaderView into a no-op.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header is placed at the top first, then refreshed for the current first visible
            // row.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见位置更新固定标题
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // The header is laid out again only when something moved it, which avoids needless
                // layout passes.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no rows laid out there is nothing to measure against, so the header is left
                // as it was.
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: with a 40 px header and the first row's bottom at 30 px, y is -10 and
                // alpha is 255 * 30 / 40 = 191, so the header is shifted up 10 px and partly
                // faded.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
        // The view is invalidated in every case, so dispatchDraw repaints the header in its new
        // state.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // The header is drawn after the rows so it covers them, using the list's drawing time
            // as a child would.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
