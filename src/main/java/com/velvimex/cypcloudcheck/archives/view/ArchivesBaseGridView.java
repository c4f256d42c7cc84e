package com.velvimex.cypcloudcheck.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it can sit inside a ScrollView without scrolling
 * on its own.
 */
public class ArchivesBaseGridView extends GridView {

    public ArchivesBaseGridView(Context context) {
        super(context);
    }

    public ArchivesBaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesBaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is 536870911, which fits the 30 size bits of a MeasureSpec; the top two
        // bits hold the mode, so a larger size would corrupt it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
