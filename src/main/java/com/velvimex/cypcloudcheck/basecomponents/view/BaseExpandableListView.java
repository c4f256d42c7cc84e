package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that is as tall as all its groups and children, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
public class BaseExpandableListView extends ExpandableListView {

    public BaseExpandableListView(Context context) {
        super(context);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 (1073741823) is used because MeasureSpec keeps the mode in the
        // top two bits. The parent's height spec is always discarded, so the list is as tall as
        // its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
