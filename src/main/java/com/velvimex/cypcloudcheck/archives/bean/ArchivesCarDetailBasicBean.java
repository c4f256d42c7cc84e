/*
 * Wraps a car detail response; data carries the basic car info, the report summary and the
 * evaluation. Any of these stays null if it is never set.
 */
package com.velvimex.cypcloudcheck.archives.bean;

/**
 * Car archive detail: the car, its report summary and its prices.
 */
public class ArchivesCarDetailBasicBean {

    /**
     * ArchivesCarDetailTopFragment.setCarBaseData calls getData() without a null check, so data
     * must be set before the bean is passed there.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * When basicInfo is null, setCarBaseData in ArchivesCarDetailTopFragment renders nothing.
         */
        private ArchivesCarBasicInfoBean basicInfo;
        /**
         * The fragment's click handlers read this report summary, and its fixed-price model is
         * added to the evaluation section.
         */
        private ArchivesReportInfoBean reportInfo;
        /**
         * The fragment chooses between the empty hint, the single prices and the averaged prices
         * based on this object.
         */
        private ArchivesCarEvaluationBean evaluation;

        public ArchivesCarBasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(ArchivesCarBasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        public ArchivesReportInfoBean getReportInfo() {
            return reportInfo;
        }

        public void setReportInfo(ArchivesReportInfoBean reportInfo) {
            this.reportInfo = reportInfo;
        }

        public ArchivesCarEvaluationBean getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(ArchivesCarEvaluationBean evaluation) {
            this.evaluation = evaluation;
        }
    }
}
