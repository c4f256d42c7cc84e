/*
 * Event object carrying an Integer id plus optional payload: a report code, an evaluation number,
 * web, title, content and image fields, a Context, and a public untyped obj. Three constructors
 * fill different subsets, and fields a constructor skips stay null until a setter is called.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import android.content.Context;

public class RxBusEventBean {

    /**
     * Public and untyped, unlike the other fields; it has no accessor and no constructor sets it,
     * so it is written and read directly.
     */
    public Object obj;
    private Integer id;
    private String mReportCode;
    private String evaluationNo;
    private String webUrl;
    private String carTitle;
    private String carContent;
    private String imageUrl;
    /**
     * Holds a Context reference for as long as the event object is reachable.
     */
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only the id is set; every payload field stays null.
     */
    public RxBusEventBean(Integer id) {
        this.id = id;
    }

    public RxBusEventBean(Integer id, String reportCode) {
        this.id = id;
        this.mReportCode = reportCode;
    }

    public RxBusEventBean(Integer id, String webUrl, String carTitle, String carContent, String imageUrl, Context context) {
        this.id = id;
        this.webUrl = webUrl;
        this.carTitle = carTitle;
        this.carContent = carContent;
        this.imageUrl = imageUrl;
        mContext = context;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getmReportCode() {
        return mReportCode;
    }

    public void setmReportCode(String mReportCode) {
        this.mReportCode = mReportCode;
    }

    /**
     * evaluationNo is set only through its setter; no constructor takes it.
     */
    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }
}
