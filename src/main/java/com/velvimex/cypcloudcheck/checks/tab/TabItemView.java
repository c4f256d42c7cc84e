/*
 * Shows one tab entry from an inflated layout holding two text views: setData fills both from a
 * TabItemBean, and setTVState restyles only the second to mark selection. The layout must be
 * inflated into this view before its children are looked up.
 */
package com.velvimex.cypcloudcheck.checks.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

public class TabItemView extends RelativeLayout {

    private TextView tv1;
    private TextView tv2;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating with this view as root attaches the layout's children here, which initView
        // needs before findViewById can return them.
        inflate(context, R.layout.check_tab_item_view, this);
        initView();
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
    }

    /**
     * 动态设置标题
     */
    public void setData(TabItemBean tabItemBean) {
        // A null bean throws NullPointerException.
        tv1.setText(tabItemBean.getStrLeft());
        tv2.setText(tabItemBean.getStrRight());
    }

    public void setTVState(boolean isSelect) {
        // Selected gives black fake-bold text, otherwise grey normal text; the first text view
        // keeps its style either way.
        if (isSelect) {
            tv2.setTextColor(Color.parseColor("#000000"));
            tv2.getPaint().setFakeBoldText(true);
        } else {
            tv2.setTextColor(Color.parseColor("#ACACAC"));
            tv2.getPaint().setFakeBoldText(false);
        }
    }
}
