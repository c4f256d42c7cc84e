/*
 * Holds a sub-brand-to-series response as plain nested data. The outer object carries a list of
 * sub-brands, each sub-brand carries its name and its own series list, and each series carries an
 * id and a display name. Nothing here validates or copies values: every getter hands back the
 * stored reference.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Series list (OpenPlatform/QuerySubBrandAndSeries), grouped by sub-brand.
 */
public class BrandSeriaBean {

    /**
     * Null until set, so a caller checks it before iterating; the same holds for each sub-brand's
     * seriesList.
     */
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

        private List<SeriesListBean> seriesList;

        public List<SeriesListBean> getSeriesList() {
            return seriesList;
        }

        public void setSeriesList(List<SeriesListBean> seriesList) {
            this.seriesList = seriesList;
        }

        /**
         * One series of the sub-brand; a tap opens its models by subSeriesId.
         */
        public static class SeriesListBean {
            /**
             * A primitive int, so an unset id reads as 0 rather than null.
             */
            private int subSeriesId;
            private String subSeriesName;

            public int getSubSeriesId() {
                return subSeriesId;
            }

            public void setSubSeriesId(int subSeriesId) {
                this.subSeriesId = subSeriesId;
            }

            public String getSubSeriesName() {
                return subSeriesName;
            }

            public void setSubSeriesName(String subSeriesName) {
                this.subSeriesName = subSeriesName;
            }
        }
    }
}
