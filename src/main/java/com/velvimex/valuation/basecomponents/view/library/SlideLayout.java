/*
 * Subclass of the cypcloudcheck module's SlideLayout that only forwards the three standard view
 * constructors, so layouts can use it under this package's name.
 */
package com.velvimex.valuation.basecomponents.view.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 侧滑删除的列表项: 与云检模块的 SlideLayout 相同
 */
public class SlideLayout extends com.velvimex.cypcloudcheck.basecomponents.view.library.SlideLayout {

    public SlideLayout(Context context) {
        super(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
