package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One row of the model list; istitle marks a group title row.
 */
public class ModelBean {

    /**
     * This is 0 until it is set, so title rows and unset rows share the same id.
     */
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * This is false unless set, so only title rows need to set it.
     */
    public boolean istitle;
    private String modelName;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
