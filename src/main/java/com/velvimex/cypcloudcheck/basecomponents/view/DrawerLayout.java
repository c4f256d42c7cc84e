package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side drawer of the brand and defect pickers, a support-library DrawerLayout.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    /**
     * This class has the same simple name as its superclass, so the superclass is written fully
     * qualified.
     */
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
