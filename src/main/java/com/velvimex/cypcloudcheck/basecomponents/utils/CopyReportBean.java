/*
 * A response envelope with a string code, a message and a nested DataBean, each exposed through
 * plain getters and setters.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * Answer to copying a report: the report code and evaluation number of the copy. Code "1" means
 * success.
 */
public class CopyReportBean {

    /**
     * A String, so success is tested with equals("1"), not ==.
     */
    private String code;
    private String message;
    /**
     * Holds the copy's identifiers; its fields stay null until they are set.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing CopyReportBean, as reflection-based JSON
     * mappers require.
     */
    public static class DataBean {

        private String reportCode;
        private String evaluationNo;

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public String getEvaluationNo() {
            return evaluationNo;
        }

        public void setEvaluationNo(String evaluationNo) {
            this.evaluationNo = evaluationNo;
        }
    }
}
