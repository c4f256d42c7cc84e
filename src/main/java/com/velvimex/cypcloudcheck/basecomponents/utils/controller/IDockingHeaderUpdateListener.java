/*
 * Callback that fills the docked header view for the group at groupPosition, given whether it is
 * expanded.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.controller;

import android.view.View;

/**
 * 吸顶分组头更新: 列表滚动时把当前分组的内容写到吸顶的头部控件上
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean isExpanded);
}
