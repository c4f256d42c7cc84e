/*
 * RadioGroup that lays out its buttons in a row. Both constructors set horizontal orientation
 * after the superclass constructor runs, which overrides any orientation given in XML attributes.
 */
package com.velvimex.valuation.publicbusiness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 车源量页面的分段选择控件: 横排的两个 RadioButton (segmented_left_rb / segmented_right_rb), 同时只能选中一个
 */
public class NumCarSegmentedRadioGroup extends RadioGroup {

    public NumCarSegmentedRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NumCarSegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
