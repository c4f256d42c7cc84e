/*
 * Holds the captcha response: code and msg plus a DataBean with the captcha key and the image as a
 * Base64 string. It only stores values, so callers check code and decode imageByte themselves.
 */
package com.velvimex.valuation.jsbridgewv.bean;

/**
 * 图形验证码接口返回：code 为 0 时 data 中是验证码的 key 和 Base64 编码的图片
 */
public class LoginCodeBean {
    /**
     * A code that is never set stays 0, the value the class comment treats as success.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public static class DataBean {
        private String imageKey;//登录时随账号密码一起提交
        private String imageByte;//Base64 图片

        public String getImageKey() {
            return imageKey;
        }

        public void setImageKey(String imageKey) {
            this.imageKey = imageKey;
        }

        public String getImageByte() {
            return imageByte;
        }

        public void setImageByte(String imageByte) {
            this.imageByte = imageByte;
        }
    }
}
