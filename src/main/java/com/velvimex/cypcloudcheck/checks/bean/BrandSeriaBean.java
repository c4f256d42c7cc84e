package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Series list (OpenPlatform/QuerySubBrandAndSeries), grouped by sub-brand.
 */
public class BrandSeriaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String subBrandName;

        public String getSubBrandName() {
            return subBrandName;
        }

        public void setSubBrandName(String subBrandName) {
            this.subBrandName = subBrandName;
        }
    }
}
