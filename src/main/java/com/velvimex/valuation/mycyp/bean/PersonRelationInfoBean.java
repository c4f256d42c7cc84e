/*
 * Holds user information as a code plus a nested DataBean. Unlike the other beans here, it does
 * not extend CYPBaseEntity, so callers judge success from its own code field rather than from a
 * base result code.
 */
package com.velvimex.valuation.mycyp.bean;

/**
 * 用户信息，code 为 0 时成功
 */
public class PersonRelationInfoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A public field with no getter or setter, so it is read and written directly, unlike the
         * private fields beside it.
         */
        public String LoginUserName;//真实姓名
        private String LoginUName;
        private String LoginUMobile;
        private String AreaName;
        private String UserName;//所属店铺

        public String getLoginUName() {
            return LoginUName;
        }

        public void setLoginUName(String LoginUName) {
            this.LoginUName = LoginUName;
        }

        public String getLoginUMobile() {
            return LoginUMobile;
        }

        public void setLoginUMobile(String LoginUMobile) {
            this.LoginUMobile = LoginUMobile;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
