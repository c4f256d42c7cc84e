package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll container of the inspection photo page; the full-height grids and lists inside it
 * scroll with it.
 */
public class CloudScrollView extends ScrollView {

    public CloudScrollView(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public CloudScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
