/*
 * Data holder for a version-check reply: a trace id and a list of DataBean entries, each with a
 * description, numeric flag and state, download address, version number, tip text and an error
 * address. Every getter returns its field as stored, so absent values come back as null strings, a
 * null list or 0.
 */
package com.velvimex.core.base.bean;

import java.util.List;

public class NewVersionEntity {

    private String TraceId;
    /**
     * Null until setData is called; callers iterating it should check for null first.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String TraceId) {
        this.TraceId = TraceId;
    }

    /**
     * Static nested, so entries can be built without an outer NewVersionEntity instance.
     */
    public static class DataBean {

        private String Description;
        /**
         * Flag and CheckVersionState are plain ints whose values this class does not interpret;
         * when never set they are 0.
         */
        private int Flag;
        private int CheckVersionState;
        /**
         * Stored and returned without any check of its format or of whether it is empty.
         */
        private String DownloadUrl;
        private String VersionNo;
        private String TipMessage;
        private String CheckVersionNewErrorUrl;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public int getCheckVersionState() {
            return CheckVersionState;
        }

        public void setCheckVersionState(int CheckVersionState) {
            this.CheckVersionState = CheckVersionState;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public String getVersionNo() {
            return VersionNo;
        }

        public void setVersionNo(String VersionNo) {
            this.VersionNo = VersionNo;
        }

        public String getTipMessage() {
            return TipMessage;
        }

        public void setTipMessage(String TipMessage) {
            this.TipMessage = TipMessage;
        }

        public String getCheckVersionNewErrorUrl() {
            return CheckVersionNewErrorUrl;
        }

        public void setCheckVersionNewErrorUrl(String CheckVersionNewErrorUrl) {
            this.CheckVersionNewErrorUrl = CheckVersionNewErrorUrl;
        }
    }
}
