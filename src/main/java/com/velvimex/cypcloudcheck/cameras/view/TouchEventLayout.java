/*
 * A LinearLayout whose own onTouchEvent always returns true, so any touch that reaches it,
 * including ones its children leave unhandled, is consumed here and not passed on to parent views.
 */
package com.velvimex.cypcloudcheck.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchEventLayout extends LinearLayout {
    public TouchEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true ;
    }
}
