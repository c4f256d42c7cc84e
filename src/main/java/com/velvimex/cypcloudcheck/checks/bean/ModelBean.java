package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One row of the model list; istitle marks a group title row.
 */
public class ModelBean {

    public boolean istitle;
    private String modelName;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
