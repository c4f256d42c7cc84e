/*
 * Carries one car's detail record. The nested DataBean groups the basic info, report info and
 * evaluation objects with two lists of CarItemBean. The outer class adds only the data reference
 * to what it inherits from CYPBaseEntity.
 */
package com.velvimex.valuation.garage.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

public class CarDetailBasicBean extends CYPBaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is null until its setter runs. Each getter hands back the stored reference
     * itself, so a caller that edits a returned list or object changes the one held here.
     */
    public static class DataBean {
        private CarBasicInfoBean BasicInfo;
        private ReportInfoBean ReportInfo;
        private CarEvaluationBean Evaluation;
        /**
         * OrderList and GoodList share the CarItemBean element type with ReportListBean's
         * ExceptionItem.
         */
        private List<CarItemBean> OrderList;
        private List<CarItemBean> GoodList;

        public CarBasicInfoBean getBasicInfo() {
            return BasicInfo;
        }

        public void setBasicInfo(CarBasicInfoBean BasicInfo) {
            this.BasicInfo = BasicInfo;
        }

        public ReportInfoBean getReportInfo() {
            return ReportInfo;
        }

        public void setReportInfo(ReportInfoBean reportInfo) {
            ReportInfo = reportInfo;
        }

        public CarEvaluationBean getEvaluation() {
            return Evaluation;
        }

        public void setEvaluation(CarEvaluationBean Evaluation) {
            this.Evaluation = Evaluation;
        }

        public List<CarItemBean> getOrderList() {
            return OrderList;
        }

        public void setOrderList(List<CarItemBean> orderList) {
            OrderList = orderList;
        }

        public List<CarItemBean> getGoodList() {
            return GoodList;
        }

        public void setGoodList(List<CarItemBean> goodList) {
            GoodList = goodList;
        }
    }
}
