package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index beside the brand list; it works as SideBar (setTextView,
 * setOnTouchingLetterChangedListener with SideBarLetter.OnTouchingLetterChangedListener).
 */
public class SideBarLetter extends SideBar {

    /**
     * This class adds nothing to SideBar. SideBarLetter.OnTouchingLetterChangedListener is the
     * inherited SideBar interface.
     */
    public SideBarLetter(Context context) {
        super(context);
    }

    public SideBarLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarLetter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
