package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * Request to confirm a report (optType "1"); Gson turns it into the request JSON.
 */
public class DisguseRequest {

    /**
     * Gson writes the public fields and the private field alike, as JSON keys named after the
     * fields.
     */
    public String optType;
    public String memberCode;
    private String evaluationNo;

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }
}
