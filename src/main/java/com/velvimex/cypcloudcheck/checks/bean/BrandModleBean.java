/*
 * Holds a model-list response as a list of year groups, each with a model-year label and the
 * models under it. Every model carries the ids of its brand, its series and itself, plus a display
 * name. There is no logic beyond getters and setters, and absent lists stay null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Model list (OpenPlatform/QueryCarModels), grouped by model year.
 */
public class BrandModleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A String, not a number, so model years are compared as text unless parsed first.
         */
        private String annualModel;
        private List<CarModelListBean> carModelList;

        public String getAnnualModel() {
            return annualModel;
        }

        public void setAnnualModel(String annualModel) {
            this.annualModel = annualModel;
        }

        public List<CarModelListBean> getCarModelList() {
            return carModelList;
        }

        public void setCarModelList(List<CarModelListBean> carModelList) {
            this.carModelList = carModelList;
        }

        /**
         * The chosen model goes back to the entry page as the object of a JsMyBackEvent with
         * EventType 111.
         */
        public static class CarModelListBean {

            /**
             * The ids are ints, so an id that is never set reads as 0 rather than null. Callers
             * cannot tell a missing id from a real 0 by its value alone.
             */
            private int brandId;
            private int seriesId;
            private int modelId;
            private String modelName;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public int getSeriesId() {
                return seriesId;
            }

            public void setSeriesId(int seriesId) {
                this.seriesId = seriesId;
            }

            public int getModelId() {
                return modelId;
            }

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }
        }
    }
}
