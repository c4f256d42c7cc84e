package com.velvimex.cypcloudcheck.checks.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under the guide's tab row; its pages follow the selected tab.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor lets the pager be declared in a layout file.
     */
    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
