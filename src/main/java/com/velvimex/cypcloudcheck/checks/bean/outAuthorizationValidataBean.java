/*
 * Holds the parsed answer of the outside authorization check as a plain data object: code and msg
 * sit at the top level and data nests the user's details in DataBean. Every method only reads or
 * writes one field. Nothing here tests the code or a missing data, so a caller has to check
 * getCode() and null-check getData() before signing anyone in.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Answer to the authorization check of an outside caller; code "0" means success, and data
 * holds the user to sign in with.
 */
public class outAuthorizationValidataBean {

    /**
     * Kept as a String, so the success test is a text comparison with "0", not a numeric one.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * User details of the answer. The int fields UID, shopId and roleId read 0 when they were
     * never set, while the String fields read null, so an unset id and an id of 0 look the same to
     * a caller.
     */
    public static class DataBean {

        private int UID;
        private String memberCode;
        private String shopMemberCode;
        private int shopId;
        private int roleId;
        private String UName;
        private String UMobile;
        private String shopName;

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getShopMemberCode() {
            return shopMemberCode;
        }

        public void setShopMemberCode(String shopMemberCode) {
            this.shopMemberCode = shopMemberCode;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUMobile() {
            return UMobile;
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
