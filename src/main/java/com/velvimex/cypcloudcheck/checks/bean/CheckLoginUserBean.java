/*
 * Models a login reply made of an int code, a message and a DataBean holding the user's ids, shop,
 * role, action mode, names and mobile. All fields are plain values with getters and setters, and
 * they read as 0 for ints and null for objects until set.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class CheckLoginUserBean {

    /**
     * The code is an int here, unlike the String code in CloudAddDefectDataBean, so the two
     * replies cannot share code-comparison logic.
     */
    private int code;
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer bean; data stays null until setData, and
     * callers reading it must check for that.
     */
    public static class DataBean {

        private int UID;
        private String MemberCode;
        private String ShopMemberCode;
        private int ShopId;
        private int RoleId;
        private int ActionMode;
        private String UName;
        private String UMobile;
        /**
         * Held apart from UName; nothing here links the two names or derives one from the other.
         */
        private String UserName;
        /**
         * Typed Object, so it keeps whatever value is set, and callers must check its type before
         * using it as text.
         */
        private Object ShopName;

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public void setMemberCode(String MemberCode) {
            this.MemberCode = MemberCode;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public void setShopMemberCode(String ShopMemberCode) {
            this.ShopMemberCode = ShopMemberCode;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public int getRoleId() {
            return RoleId;
        }

        public void setRoleId(int RoleId) {
            this.RoleId = RoleId;
        }

        public int getActionMode() {
            return ActionMode;
        }

        public void setActionMode(int ActionMode) {
            this.ActionMode = ActionMode;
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

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public Object getShopName() {
            return ShopName;
        }

        public void setShopName(Object ShopName) {
            this.ShopName = ShopName;
        }
    }
}
