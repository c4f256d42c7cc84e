/*
 * Contract for a view shown beside a guide overlay's highlighted target; Guide inflates it,
 * measures it, then places it by anchor, fit and dp offsets.
 */
package com.velvimex.valuation.basecomponents.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示在高亮目标旁的说明控件
 */
public interface Component {

    /**
     * 相对目标的位置: 左、右、下、上、覆盖在目标上
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    /**
     * 与目标对齐的方式: 起始边、结束边、居中
     */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /**
     * Values other than the five ANCHOR constants are placed as ANCHOR_BOTTOM.
     */
    int getAnchor();

    int getFitPosition();

    /**
     * 横向偏移 (dp)
     */
    int getXOffset();

    /**
     * 纵向偏移 (dp)
     */
    int getYOffset();
}
