/*
 * ListView that reports the full height of all its items instead of scrolling them itself.
 */
package com.velvimex.valuation.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可嵌套在滚动布局中的 ListView: 高度按全部条目测量, 不自身滚动
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不限, 测量出全部内容的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The AT_MOST spec with size Integer.MAX_VALUE >> 2 fits the MeasureSpec size bits, so the
        // list measures every item; the width spec is unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
