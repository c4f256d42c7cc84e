/*
 * Carries the entry page's field switches as a String result code, a message and one data object
 * holding a list of named settings. A caller finds a setting by scanning fieldConfig for its
 * configName. Each entry gives the setting twice, once as a boolean and once as an int.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Field configuration of the inspection entry page: which fields are shown or required. Code "1"
 * means success.
 */
public class CloudDetectionConfigBean {

    /**
     * A String, so success is tested with equals rather than ==.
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

        /**
         * Null until set, so a scan checks it first. If two entries share a configName, whichever
         * one the scan picks is the one that takes effect.
         */
        private List<FieldConfigBean> fieldConfig;

        public List<FieldConfigBean> getFieldConfig() {
            return fieldConfig;
        }

        public void setFieldConfig(List<FieldConfigBean> fieldConfig) {
            this.fieldConfig = fieldConfig;
        }

        /**
         * One field: its name, whether it is on, and its value as a number (1 means on).
         */
        public static class FieldConfigBean {

            private String configName;
            /**
             * configValue and configValueInt have their own setters and are stored independently.
             * Nothing here derives one from the other, so a reader picks one of the two and uses
             * it consistently.
             */
            private boolean configValue;
            private int configValueInt;

            public String getConfigName() {
                return configName;
            }

            public void setConfigName(String configName) {
                this.configName = configName;
            }

            public boolean isConfigValue() {
                return configValue;
            }

            public void setConfigValue(boolean configValue) {
                this.configValue = configValue;
            }

            public int getConfigValueInt() {
                return configValueInt;
            }

            public void setConfigValueInt(int configValueInt) {
                this.configValueInt = configValueInt;
            }
        }
    }
}
