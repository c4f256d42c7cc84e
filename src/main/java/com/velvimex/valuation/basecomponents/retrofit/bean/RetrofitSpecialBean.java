/*
 * Holds the raw activity list response before status-code handling: a status code string plus a
 * data object whose list entries carry only a title. The nested types mirror RetrofitSpeaclBean2
 * one level deeper.
 */
package com.velvimex.valuation.basecomponents.retrofit.bean;

import java.util.List;

/**
 * 专题活动列表 (Thematic/GetActivityList) 未经状态码解析的返回: 状态码和数据
 */
public class RetrofitSpecialBean {
    private String statusCode;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
}
