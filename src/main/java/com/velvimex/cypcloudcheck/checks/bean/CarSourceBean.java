/*
 * Carries the user's car sources as a numeric result code, a message and a list of entries. Each
 * entry pairs a long name and a source id with a member code and a UID.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Car sources of the user. Code 0 means success.
 */
public class CarSourceBean {

    /**
     * Numeric here, unlike the String codes of several other result beans, so it is compared as an
     * int with ==.
     */
    private int code;
    private String msg;
    /**
     * Null until set; nothing ties it to the code, so a caller checks the list for null separately
     * from checking the code.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One car source; a search result (SearchCarSourceBean) is copied into this form.
     */
    public static class DataBean {

        private String sLongName;
        /**
         * Primitive, so an unset id reads as 0; sCarSourceID and UID likewise default to 0.
         */
        private int sCarSourceID;
        private String userMemberCode;
        private int UID;

        public String getSLongName() {
            return sLongName;
        }

        public void setSLongName(String sLongName) {
            this.sLongName = sLongName;
        }

        public int getSCarSourceID() {
            return sCarSourceID;
        }

        public void setSCarSourceID(int sCarSourceID) {
            this.sCarSourceID = sCarSourceID;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public void setUserMemberCode(String userMemberCode) {
            this.userMemberCode = userMemberCode;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }
    }
}
