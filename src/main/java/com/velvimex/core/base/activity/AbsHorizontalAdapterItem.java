/*
 * Row holder shaped like AbsAdapterItem, except that bindData also receives the row's position.
 */
package com.velvimex.core.base.activity;

import android.view.View;

public abstract class AbsHorizontalAdapterItem<T> {

    /** 初始化item里的view */
    public abstract void init(View convertView);

    /** adapter的item里的view的layout */
    public abstract int getItemLayout();

    /** adapter的item里的view的数据 */
    public abstract void bindData(T t, int position);

}
