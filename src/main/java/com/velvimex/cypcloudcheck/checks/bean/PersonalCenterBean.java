/*
 * Carries the personal centre reply: a status code and message around one DataBean holding the
 * inspector's photo, name, counts, dispute rate, real-name state and level. Most data fields go
 * through accessors, while userLevel, userLevelDesc and isPass are public and are read or written
 * directly.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * The inspector's personal centre. Code "1" means success.
 */
public class PersonalCenterBean {

    /**
     * A String, so it is tested with equals. It is null if the reply lacks it.
     */
    private String code;
    private String message;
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

    public static class DataBean {

        private String headImgUrl;
        private String realName;
        /**
         * Both counts are ints, so each reads 0 when absent.
         */
        private int carDetecNum;
        private int carDealNum;
        /**
         * Kept as text rather than a number, so the caller shows or parses it; this class does no
         * arithmetic on it.
         */
        private String disputeRate;
        /**
         * The getter is named isIsRealNameAuth, the bean form for a boolean field whose own name
         * already starts with is. The value is false when absent.
         */
        private boolean isRealNameAuth;
        /** 1-based level (0: none) and its text. */
        public int userLevel;
        public String userLevelDesc;
        /** Review state of the head photo. */
        public String isPass;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getCarDetecNum() {
            return carDetecNum;
        }

        public void setCarDetecNum(int carDetecNum) {
            this.carDetecNum = carDetecNum;
        }

        public int getCarDealNum() {
            return carDealNum;
        }

        public void setCarDealNum(int carDealNum) {
            this.carDealNum = carDealNum;
        }

        public String getDisputeRate() {
            return disputeRate;
        }

        public void setDisputeRate(String disputeRate) {
            this.disputeRate = disputeRate;
        }

        public boolean isIsRealNameAuth() {
            return isRealNameAuth;
        }

        public void setIsRealNameAuth(boolean isRealNameAuth) {
            this.isRealNameAuth = isRealNameAuth;
        }
    }
}
