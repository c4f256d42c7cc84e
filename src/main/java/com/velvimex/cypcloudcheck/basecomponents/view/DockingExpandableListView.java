/*
 * Draws a copy of the top expanded group's header over the list, placed according to the scroll
 * state. Each scroll callback and layout pass calls updateDockingHeader. That method maps the
 * first visible row to its group and asks the listener to fill the header only when that group
 * changes. It also works out how far the next group's header pushes the docked one up.
 * dispatchDraw then paints the header after the rows. The header view is never added as a child,
 * so this class measures, lays out and draws it itself.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.velvimex.cypcloudcheck.basecomponents.utils.controller.IDockingHeaderUpdateListener;

/**
 * An ExpandableListView whose top group's header stays docked at the top while that group's
 * children scroll under it; the next group's header pushes it up. The docked view is given with
 * setDockingHeader, and its listener fills it for the group on top.
 */
public class DockingExpandableListView extends ExpandableListView {

    private View mDockingHeader;
    private IDockingHeaderUpdateListener mListener;
    private boolean mDockingHeaderVisible;
    /**
     * The group the header was last filled for. The value -1 forces the next update to call the
     * listener.
     */
    private int mDockingHeaderGroup = -1;
    /**
     * Vertical offset of the docked header: 0, or negative while it is being pushed up.
     */
    private int mDockingHeaderTop;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateDockingHeader(firstVisibleItem);
            }
        });
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        mDockingHeader = header;
        mListener = listener;
        // Resetting the group makes the next update fill the new header, even when the top group
        // has not changed.
        mDockingHeaderGroup = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDockingHeader != null) {
            // measureChild measures the header against this list's specs and padding, even though
            // the header is not a child.
            measureChild(mDockingHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mDockingHeader != null) {
            mDockingHeader.layout(0, 0, mDockingHeader.getMeasuredWidth(), mDockingHeader.getMeasuredHeight());
            // Layout moves rows, so the header state is refreshed here rather than waiting for a
            // scroll.
            updateDockingHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the header on top of the rows.
        super.dispatchDraw(canvas);
        if (mDockingHeader != null && mDockingHeaderVisible) {
            canvas.save();
            canvas.translate(0, mDockingHeaderTop);
            mDockingHeader.draw(canvas);
            canvas.restore();
        }
    }

    private void updateDockingHeader(int firstVisibleItem) {
        if (mDockingHeader == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            mDockingHeaderVisible = false;
            return;
        }
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(packed);
        // Header rows of the list have no group; a collapsed group shows its own header.
        if (group < 0 || !isGroupExpanded(group)) {
            mDockingHeaderVisible = false;
            invalidate();
            return;
        }
        if (group != mDockingHeaderGroup) {
            mDockingHeaderGroup = group;
            if (mListener != null) {
                mListener.onUpdate(mDockingHeader, group, true);
            }
            // The listener may change the header's texts, so it is measured again.
            mDockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laying the header out at its new measured size keeps getHeight, used below for the
            // push, in step with its content.
            mDockingHeader.layout(0, 0, mDockingHeader.getMeasuredWidth(), mDockingHeader.getMeasuredHeight());
        }
        mDockingHeaderTop = 0;
        // The next group's header pushes the docked one up as it arrives.
        long nextPacked = getExpandableListPosition(firstVisibleItem + 1);
        if (getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP && getChildCount() > 1) {
            // Child 1 is the row after the first visible one, which matches firstVisibleItem + 1.
            // For example, with a 48px header and the next group's header at top 30, the offset is
            // -18, so the docked header's bottom meets the next header.
            int nextTop = getChildAt(1).getTop();
            int headerHeight = mDockingHeader.getHeight();
            if (nextTop < headerHeight) {
                mDockingHeaderTop = nextTop - headerHeight;
            }
        }
        mDockingHeaderVisible = true;
        invalidate();
    }
}
