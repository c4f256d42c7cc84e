/*
 * Adds no behaviour of its own. Each constructor passes its arguments straight to RecyclerView, so
 * layouts can name this type and get a plain RecyclerView.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the brand, series and model lists.
 */
public class GloriousRecyclerView extends RecyclerView {

    public GloriousRecyclerView(Context context) {
        super(context);
    }

    public GloriousRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GloriousRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
