package com.velvimex.valuation.servicehall.activitys.countcar;

import com.velvimex.core.base.activity.AbsBaseActivity;

/**
 * 车源量查询的公共城市: 在 CityFilterActivity 中选择, 热门搜索、车系搜索和车源汇总都按它查询
 */
public class CarSourceActivity extends AbsBaseActivity {

    /**
     * 选择的城市, 为空时不限城市 (全国)
     */
    public static String mCity;

    /**
     * mCity is static, so the chosen city outlives this activity and is read by every car-source
     * page.
     */
    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void init() {
    }

    /**
     * 搜索历史区域的显示 (本页面没有搜索历史区域)
     */
    public void setUiVisible(boolean state) {
    }
}
