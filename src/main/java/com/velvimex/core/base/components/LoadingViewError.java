/*
 * Plain FrameLayout subtype with the three standard view constructors, so it can be created in
 * code or inflated from XML.
 */
package com.velvimex.core.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 无网络、空数据、出错等状态页里的提示区域
 */
public class LoadingViewError extends FrameLayout {

    public LoadingViewError(Context context) {
        super(context);
    }

    public LoadingViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingViewError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
