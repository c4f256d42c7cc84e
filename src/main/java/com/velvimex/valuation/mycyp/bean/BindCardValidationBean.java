package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 绑卡短信验证码返回，Data.code 为 201 时验证码已发送
 */
public class BindCardValidationBean extends CYPBaseEntity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private int code;
        private String message;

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
    }
}
