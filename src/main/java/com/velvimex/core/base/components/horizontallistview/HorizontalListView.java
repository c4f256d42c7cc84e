/*
 * Lays out every adapter item side by side in one row and rebuilds all child views on each layout
 * pass. It scrolls by shifting the children rather than by scrolling the view. The gesture
 * detector turns drags into scrollContent calls and taps into item clicks. mScrollX and
 * mContentWidth link scrolling to layout, and adapter changes reach reset through the observer.
 */
package com.velvimex.core.base.components.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 条目从左到右排列, 左右拖动滚动, 点击条目交给 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the row is scrolled left, in pixels, kept between 0 and mContentWidth minus the view
     * width.
     */
    private int mScrollX;
    /**
     * Total width of all items, recomputed on each onLayout.
     */
    private int mContentWidth;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change drops all children, scrolls back to the start and asks for a new
            // layout.
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. Dragging the finger left gives
                // a positive value, which increases mScrollX.
                scrollContent((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index is the adapter position, because onLayout adds one child
                        // per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so its changes no longer reset this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        removeAllViewsInLayout();
        mScrollX = 0;
        requestLayout();
    }

    private void scrollContent(int dx) {
        // With 500 px of content in a 300 px view, max is 200. From 150, a drag of 80 clamps to
        // 200 and the children move left by 50.
        int max = Math.max(0, mContentWidth - getWidth());
        int scrollX = Math.max(0, Math.min(max, mScrollX + dx));
        if (scrollX != mScrollX) {
            for (int i = 0; i < getChildCount(); i++) {
                // Moves the existing children without a layout pass; the next onLayout places them
                // at the same offset through mScrollX.
                getChildAt(i).offsetLeftAndRight(mScrollX - scrollX);
            }
            mScrollX = scrollX;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        removeAllViewsInLayout();
        int height = bottom - top;
        int x = -mScrollX;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so every layout gets each item view anew from the adapter.
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // The width is unconstrained so each item takes its natural width; the height is
            // forced to the view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x began at -mScrollX, so adding mScrollX back gives the sum of the item widths.
        mContentWidth = x + mScrollX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to the default handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
