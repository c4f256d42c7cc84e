package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Base response with a result code and a state description; list results such as BrandListInfo,
 * ModelsListInfo and CarLocationBeanOut extend it. A resultCode of 0 means success.
 */
public class CYPBaseEntity {

    /**
     * An int defaults to 0, so a response that never sets resultCode reads as success here.
     */
    private int resultCode;
    private String stateDescription;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
