/*
 * GridView that reports the full height of all its rows, so it can sit inside an outer scrolling
 * container.
 */
package com.velvimex.valuation.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可嵌套在滚动布局中的 GridView: 高度按全部内容测量, 不自身滚动
 */
public class BaseGridView extends GridView {

    public BaseGridView(Context context) {
        super(context);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不限, 测量出全部内容的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Height is AT_MOST the largest size a MeasureSpec can hold, because its top two bits
        // store the mode, so every row is measured; the width passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
