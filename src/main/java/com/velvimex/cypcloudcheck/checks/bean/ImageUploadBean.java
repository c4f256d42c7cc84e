/*
 * Models an image upload reply: a result id and message, an untyped tip message, and a nested
 * DataBean with the stored image's relative and absolute paths.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class ImageUploadBean {

    private String ResId;
    private String ResMsg;
    /**
     * TipMessage is typed Object, so callers must check its runtime type before casting it.
     */
    private Object TipMessage;
    private DataBean Data;

    public String getResId() {
        return ResId;
    }

    public void setResId(String ResId) {
        this.ResId = ResId;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

    public Object getTipMessage() {
        return TipMessage;
    }

    public void setTipMessage(Object TipMessage) {
        this.TipMessage = TipMessage;
    }

    /**
     * Returns null when no Data was set; no default object is created.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an outer ImageUploadBean instance.
     */
    public static class DataBean {

        private String RelativePath;
        private String AbsolutePath;

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getAbsolutePath() {
            return AbsolutePath;
        }

        public void setAbsolutePath(String AbsolutePath) {
            this.AbsolutePath = AbsolutePath;
        }
    }
}
