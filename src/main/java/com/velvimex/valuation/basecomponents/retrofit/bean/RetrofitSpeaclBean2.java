/*
 * Holds the parsed data part of the activity list: a list of entries, each carrying only a title,
 * exposed through getters with no setters.
 */
package com.velvimex.valuation.basecomponents.retrofit.bean;

import java.util.List;

/**
 * 专题活动列表 (Thematic/GetActivityList) 经状态码解析后的数据部分
 */
public class RetrofitSpeaclBean2 {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String activityTitle;//活动标题

        public String getActivityTitle() {
            return activityTitle;
        }
    }
}
