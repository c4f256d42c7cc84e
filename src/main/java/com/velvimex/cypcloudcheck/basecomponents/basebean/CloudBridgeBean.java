/*
 * Plain data holder with a getter and setter per field and no checks. Each string starts as null
 * and serviceType starts at 0 until it is set.
 */
package com.velvimex.cypcloudcheck.basecomponents.basebean;

/**
 * What CommonCloudBridgeActivity shows: the page address and title, the car shown when the page is
 * shared, and the report it belongs to.
 */
public class CloudBridgeBean {

    /**
     * Each setter stores its argument as given, so null or empty strings pass through unchanged to
     * whoever reads them.
     */
    private String webURL;
    private String title;
    private String carTitle;
    private String carContent;
    private String imageURL;
    /**
     * Evaluation number and report number are held separately; neither is derived from the other
     * here.
     */
    private String evaluationNo;
    private String reportNo;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and callers cannot tell
     * "unset" from an explicit 0.
     */
    private int serviceType;

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
