/*
 * Carries the car source labels of a model as a String result code, a message and a list of label
 * entries. Each entry has an id, a name and a selection flag that can be flipped directly.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Car source labels of a model. Code "1" means success.
 */
public class CarSourceLabelBean {

    /**
     * A String, so success is tested with equals rather than ==.
     */
    private String code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One label; isselect is the user's choice and is kept with the label in the local draft.
     */
    public static class DataBean {

        /**
         * Both the id and the name are Strings and are stored exactly as given; nothing here
         * parses or trims them.
         */
        private String carSourceId;
        private String carSourceName;
        /**
         * Public and also wrapped by isIsselect/setIsselect, so both routes read and write the
         * same field; it defaults to false.
         */
        public boolean isselect;

        public String getCarSourceId() {
            return carSourceId;
        }

        public void setCarSourceId(String carSourceId) {
            this.carSourceId = carSourceId;
        }

        public String getCarSourceName() {
            return carSourceName;
        }

        public void setCarSourceName(String carSourceName) {
            this.carSourceName = carSourceName;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
