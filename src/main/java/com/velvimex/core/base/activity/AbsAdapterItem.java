/*
 * One row of a list adapter: the list fragment inflates getItemLayout(), calls init once per new
 * view, then bindData for each position shown.
 */
package com.velvimex.core.base.activity;

import android.view.View;

/**
 * ListView ExpandableListView 等adapter 的子内容接口
 * 
 */
public abstract class AbsAdapterItem<T> {

    /** 初始化item里的view */
    public abstract void init(View convertView);

    /** adapter的item里的view的layout */
    public abstract int getItemLayout();

    /** adapter的item里的view的数据 */
    public abstract void bindData(T t);

    public int getLayout() {
        return 0;
    }

}
