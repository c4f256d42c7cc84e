/*
 * The RelativeLayout counterpart of TouchEventLayout: onTouchEvent returns true for every event,
 * so touches reaching this layout stop here instead of bubbling up to its parent views, while its
 * children still get the first chance at them.
 */
package com.velvimex.cypcloudcheck.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchEventRelativeLayout extends RelativeLayout {
    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return  true;
    }
}
