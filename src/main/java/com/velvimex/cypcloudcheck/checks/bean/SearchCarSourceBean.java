/*
 * Models a car source search reply: an int code, a message and a list of DataBean rows, each
 * holding city, company, user and car source fields, several of them ints.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class SearchCarSourceBean {

    /**
     * Primitive int, so an unset code reads 0.
     */
    private int code;
    private String msg;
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

    /**
     * Returns null if no list was set; callers iterating it must check first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares the simple name DataBean with nested types in other beans of this package, so
     * references elsewhere qualify it as SearchCarSourceBean.DataBean.
     */
    public static class DataBean {

        private String CityCodeID;
        private int ComID;
        private String CommpanyName;
        private int ORID;
        /**
         * SCarSourceID is an int here, while DetectionBasicInfoBean keeps sCarSourceID as a
         * String; moving a value across needs a conversion such as String.valueOf.
         */
        private int SCarSourceID;
        private String SLongName;
        /**
         * UID is an int and defaults to 0, while DetectionBasicInfoBean.uid is a String.
         */
        private int UID;
        private String UMobile;
        private String UName;
        private int UTag;
        /**
         * UserMemberCode here starts as null, unlike DetectionBasicInfoBean.userMemberCode, which
         * starts as an empty string.
         */
        private String UserMemberCode;
        private String UserName;
        private int UserType;

        /**
         * CityCodeID is text, unlike the int fields ComID, ORID, SCarSourceID and UID in this row.
         */
        public String getCityCodeID() {
            return CityCodeID;
        }

        public void setCityCodeID(String CityCodeID) {
            this.CityCodeID = CityCodeID;
        }

        public int getComID() {
            return ComID;
        }

        public void setComID(int ComID) {
            this.ComID = ComID;
        }

        public String getCommpanyName() {
            return CommpanyName;
        }

        public void setCommpanyName(String CommpanyName) {
            this.CommpanyName = CommpanyName;
        }

        public int getORID() {
            return ORID;
        }

        public void setORID(int ORID) {
            this.ORID = ORID;
        }

        public int getSCarSourceID() {
            return SCarSourceID;
        }

        public void setSCarSourceID(int SCarSourceID) {
            this.SCarSourceID = SCarSourceID;
        }

        public String getSLongName() {
            return SLongName;
        }

        public void setSLongName(String SLongName) {
            this.SLongName = SLongName;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getUMobile() {
            return UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public int getUTag() {
            return UTag;
        }

        public void setUTag(int UTag) {
            this.UTag = UTag;
        }

        public String getUserMemberCode() {
            return UserMemberCode;
        }

        public void setUserMemberCode(String UserMemberCode) {
            this.UserMemberCode = UserMemberCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /**
         * UserType is an int defaulting to 0, so an absent type and a type of 0 read the same.
         */
        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }
    }
}
