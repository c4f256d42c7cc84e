package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One row of the series list; istitle marks a group title row.
 */
public class SeriesBean {

    /**
     * This is 0 until it is set, so title rows and unset rows share the same id.
     */
    private int subSeriesId;

    public int getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(int subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    /**
     * This is false unless set, so only title rows need to set it.
     */
    public boolean istitle;
    private String subSeriesNameCH;

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public void setSubSeriesNameCH(String subSeriesNameCH) {
        this.subSeriesNameCH = subSeriesNameCH;
    }
}
