/*
 * Holds the parsed reply of the label request: a status code and message, plus a list of DataBean
 * rows with one row per label. The accessors neither copy nor check anything, so getData returns
 * the same list object that was set, and a reply without data leaves it null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Labels of a report (dispute labels and car condition labels). Code "1" means success.
 */
public class GetConflictReportLableResponse {

    /**
     * The code is a String, so a success test must use equals("1"). An == test on strings compares
     * references, and a missing code is null.
     */
    private String code;
    private String message;
    /**
     * Declared as ArrayList rather than List, so only an ArrayList or a subclass can be set. It is
     * null when the reply has no data.
     */
    private ArrayList<DataBean> data;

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

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One label. Serializable, as CloudDetectionInfoBean.DataBean holds a list of them.
     */
    public static class DataBean implements Serializable {

        private String reportCode;
        /**
         * labelID and labelType are ints, so a label that lacks either one reads as 0 rather than
         * null.
         */
        private int labelID;
        private int labelType;
        private String labelTypeName;
        private String labelName;
        /**
         * Held as an int rather than a boolean, so callers test its number. An absent value reads
         * as 0.
         */
        private int isChecked;
        private String createCode;
        private String creator;

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public int getLabelID() {
            return labelID;
        }

        public void setLabelID(int labelID) {
            this.labelID = labelID;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public String getLabelTypeName() {
            return labelTypeName;
        }

        public void setLabelTypeName(String labelTypeName) {
            this.labelTypeName = labelTypeName;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public String getCreateCode() {
            return createCode;
        }

        public void setCreateCode(String createCode) {
            this.createCode = createCode;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
