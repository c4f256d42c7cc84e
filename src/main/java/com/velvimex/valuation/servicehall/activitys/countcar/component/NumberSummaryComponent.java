/*
 * Supplies the guide layer for the car-source summary: the inflated guide layout, anchored below
 * its target and centred on it, with no x offset and a y offset of 10.
 */
package com.velvimex.valuation.servicehall.activitys.countcar.component;

import android.view.LayoutInflater;
import android.view.View;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.guideview.Component;

/**
 * 车源汇总的引导说明: 显示在第一行 "在售" 数量的下方, 提示点击查看在售车源详情
 */
public class NumberSummaryComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the XML root are not applied.
        return inflater.inflate(R.layout.layer_number_summary_guide, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
