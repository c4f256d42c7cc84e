/*
 * Decorates a RecyclerView with one-pixel light grey separators. getItemOffsets reserves space
 * beside each item, and onDraw paints a line into that space for every attached child. The
 * orientation value picks the side: the bottom for LinearLayoutManager.HORIZONTAL and the right
 * for any other value.
 */
package com.velvimex.valuation.jsbridgewv.basejs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线: HORIZONTAL 在每项下方画一条横线, VERTICAL 在每项右侧画一条竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Thickness in raw pixels rather than dp, so the line is one pixel on any screen density.
     */
    private final int dividerSize = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE4E4E4);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Only a bottom inset is reserved, so the last item also gets a divider below it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Spans the parent's width inside its padding and starts at the child's bottom
                // edge, filling the inset reserved above; e.g. a child ending at y=120 gets a line
                // from 120 to 121.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerSize, paint);
            } else {
                // Mirrors the horizontal case: a one-pixel column right of the child, spanning the
                // parent's height inside its padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
