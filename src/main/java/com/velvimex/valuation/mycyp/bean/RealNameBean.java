/*
 * Holds the real-name check reply: the base result fields plus a DataBean with status, name and ID
 * number. BindCardModel.getRealName passes the whole bean, not just Data, to its caller on result
 * code 10000.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 实名认证信息
 */
public class RealNameBean extends CYPBaseEntity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * An int, so a missing value stays 0, which reads as not verified.
         */
        private int isAuthenticate;//0 未认证 1 已认证 2 审核中
        private String realName;
        private String contactCode;//证件号

        public int getIsAuthenticate() {
            return isAuthenticate;
        }

        public void setIsAuthenticate(int isAuthenticate) {
            this.isAuthenticate = isAuthenticate;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getContactCode() {
            return contactCode;
        }

        public void setContactCode(String contactCode) {
            this.contactCode = contactCode;
        }
    }
}
