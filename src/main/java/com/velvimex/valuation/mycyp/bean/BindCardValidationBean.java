/*
 * Maps the SMS-code reply as the base entity's fields plus a nested Data object; code selects the
 * outcome and the other three fields carry its details.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 绑卡短信验证码返回，Data.code 为 201 时验证码已发送 (message 为提示, 首次发送时带 cypUserId 和 payUserAccountId)，
 * 202 为银行卡信息与银行预留信息不一致
 */
public class BindCardValidationBean extends CYPBaseEntity {
    /**
     * Null when the reply has no Data object.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Reads 0 when missing, which matches neither documented code.
         */
        private int code;
        private String message;
        /**
         * Null when the reply leaves the id out, as on a resend.
         */
        private String cypUserId;
        /**
         * Like cypUserId, this is null when absent.
         */
        private String payUserAccountId;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCypUserId() {
            return cypUserId;
        }

        public void setCypUserId(String cypUserId) {
            this.cypUserId = cypUserId;
        }

        public String getPayUserAccountId() {
            return payUserAccountId;
        }

        public void setPayUserAccountId(String payUserAccountId) {
            this.payUserAccountId = payUserAccountId;
        }
    }
}
